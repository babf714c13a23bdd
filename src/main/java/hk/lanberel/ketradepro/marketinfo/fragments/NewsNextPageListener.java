/*
 * Handles the reply to a load-more news request: it records the page number, works out whether
 * more pages remain, drops items whose id is already listed and appends the rest, then clears the
 * loading flag whether the request succeeded or failed.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;

import java.util.Iterator;

final class NewsNextPageListener implements RequestListener {
    final NewsFragment owner;
    private final NewsListRequest request;

    NewsNextPageListener(NewsFragment owner, NewsListRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onRequestSuccess(Object result) {
        Newses newses;
        if((newses = (Newses)result) != null) {
            // The page number advances only here, so a failed request leaves it unchanged and the
            // next tap retries the same page.
            this.owner.pageNumber = this.request.getPageNumber();
            // Measured before duplicates are removed, so a full page still counts as full.
            this.owner.hasMore = newses.size() >= this.request.getPageSize();
            // Skip news already in the list before appending the page
            Iterator<News> iterator = newses.iterator();

            while(iterator.hasNext()) {
                News news = iterator.next();

                for(News existingNews : this.owner.newsList) {
                    if(news.getId().equals(existingNews.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }

            this.owner.newsList.addAll(newses);
            this.owner.reloadData();
        }

        this.owner.loading = false;
    }

    @Override
    public final void onRequestFailure(SpiceException ex) {
        this.owner.loading = false;
    }
}
