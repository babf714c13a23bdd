/*
 * Handles the reply to a NewsFragment first-page request: a non-null page replaces the whole news
 * list and refreshes the adapter, and on success or failure the loading flag is cleared so another
 * request may start.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;

final class NewsFirstPageListener implements RequestListener {
    final NewsFragment owner;
    private final NewsListRequest request;

    NewsFirstPageListener(NewsFragment owner, NewsListRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onRequestSuccess(Object result) {
        Newses newses;
        if((newses = (Newses)result) != null) {
            this.owner.newsList.clear();
            this.owner.newsList.addAll(newses);
            // A full page means more may follow: with page size 20, 20 items leave hasMore true
            // and 7 set it false.
            this.owner.hasMore = newses.size() >= this.request.getPageSize();
            this.owner.reloadData();
        }

        this.owner.loading = false;
    }

    @Override
    public final void onRequestFailure(SpiceException ex) {
        this.owner.loading = false;
    }
}
