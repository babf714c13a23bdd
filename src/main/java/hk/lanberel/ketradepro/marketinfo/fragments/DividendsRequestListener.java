/*
 * Receives the dividends request result and hands it to the owning fragment: it stores the data,
 * rebuilds the list, then passes the returned stock up to the parent header. Failures do nothing,
 * so the list keeps whatever it showed before.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;

final class DividendsRequestListener implements RequestListener {
    DividendsRequestListener(DividendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(Object result) {
        CoInfoDividends dividends = (CoInfoDividends) result;
        fragment.dividends = dividends;
        fragment.reloadData();
        fragment.propagateStock(dividends.getStock());
    }

    @Override
    public final void onRequestFailure(SpiceException spiceexception) {
    }

    final DividendsFragment2 fragment;
}
