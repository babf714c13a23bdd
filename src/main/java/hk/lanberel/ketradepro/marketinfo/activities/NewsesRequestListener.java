/*
 * Receives the news lookup result and hands the first item to the detail activity, which then
 * redraws. A null or empty result list changes nothing.
 */
package hk.lanberel.ketradepro.marketinfo.activities;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Newses;

final class NewsesRequestListener implements RequestListener<Newses> {
    final NewsDetailActivity activity;

    NewsesRequestListener(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException) {
    }

    @Override
    public final void onRequestSuccess(Newses response) {
        // Only the first element is used, even if the response holds several.
        if (response != null && response.size()>0){
            News news = response.get(0);
            NewsesRequestListener.this.activity.news = news;
            NewsesRequestListener.this.activity.reloadData();
        }
    }
}
