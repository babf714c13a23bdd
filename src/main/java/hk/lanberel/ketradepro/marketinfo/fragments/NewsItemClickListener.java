/*
 * Handles taps on the news list: a row of view type 1 requests the next page, and any other row
 * opens its news item.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment owner;

    NewsItemClickListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.owner.adapter.getItemViewType(position) == 1) {
            // The "more" row loads the next page
            if(!this.owner.loading) {
                NewsListRequest request;
                (request = new NewsListRequest()).setRequest(this.owner.pageNumber + 1, this.owner.pageSize);
                if(this.owner.listType == Tab.Company) {
                    // Same guard as refreshMarketInfo: no company code means no request, only a
                    // redraw.
                    if(InputValidator.isEmpty(this.owner.companyCode)) {
                        this.owner.reloadData();
                        return;
                    }

                    request.setQueryCompanyNews(this.owner.companyCode, this.owner.companyNewsPage);
                } else {
                    request.setQueryLatestNews(this.owner.listType, this.owner.date);
                }

                // Cleared by NewsNextPageListener on success or failure.
                this.owner.loading = true;
                this.owner.getSpiceManager().execute(request, new NewsNextPageListener(this.owner, request));
                return;
            }
        } else {
            News news = this.owner.adapter.getNews(position);
            this.owner.openNews(news);
        }

    }
}
