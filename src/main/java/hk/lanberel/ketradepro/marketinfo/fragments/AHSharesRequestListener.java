/*
 * Receives the result of the A/H shares request for a MarketTableStockFragment. A non-null result
 * is stored on the fragment as ahShares, the snapshot time is stamped and the fragment reloads its
 * display. After any outcome, whether success, null or failure, it calls the fragment's static
 * clearRequestInFlight.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class AHSharesRequestListener implements RequestListener {
    final MarketTableStockFragment fragment;

    AHSharesRequestListener(MarketTableStockFragment stockFragment) {
        fragment = stockFragment;
    }

    /**
     * clearRequestInFlight runs after every outcome, including a null result or a failure, so it is
     * reached exactly once per request.
     */
    @Override
    public final void onRequestSuccess(Object obj)
    {
        // The cast assumes the request yields AHShares; any other type throws ClassCastException
        // before clearRequestInFlight is reached.
        AHShares ahshares = (AHShares)obj;
        if (ahshares != null)
        {
            fragment.ahShares = ahshares;
            // get(0) on an empty share list throws IndexOutOfBoundsException, and the catch
            // swallows it so the snapshot stamp and reload still run for an empty result.
            try {
            String s = (new StringBuilder("registerRealtimeSreamingQuote onRequestSuccess AHShares : ")).append(((AHStock)fragment.ahShares.get(0)).getaCode()).toString();
            String s1 = (new StringBuilder("registerRealtimeSreamingQuote onRequestSuccess AHShares : ")).append(((AHStock)fragment.ahShares.get(0)).gethCode()).toString();
            String s2 = (new StringBuilder("registerRealtimeSreamingQuote onRequestSuccess AHShares : ")).append(((AHStock)fragment.ahShares.get(0)).hNominal).toString();
            String s3 = (new StringBuilder("registerRealtimeSreamingQuote onRequestSuccess AHShares : ")).append(((AHStock)fragment.ahShares.get(0)).aNominal).toString();
            } catch (IndexOutOfBoundsException emptyShares) {
            }
            // Set before reloadData, so anything the reload reads from snapshotStatus already
            // reflects this result.
            fragment.snapshotStatus = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
            fragment.reloadData();
        }
        MarketTableStockFragment.clearRequestInFlight(fragment);
    }

    @Override
    public final void onRequestFailure(SpiceException e) {
        // The exception is dropped; the fragment keeps its previous ahShares and snapshotStatus.
        MarketTableStockFragment.clearRequestInFlight(fragment);
    }
}
