/*
 * Handles the reply to an industries request for an IndustryQuoteFragment. On success it replaces
 * the entries in that fragment's industry adapter with the returned list and tells the adapter to
 * redraw. A failed request is ignored, so the spinner keeps showing what it had.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Industries;

final class IndustriesRequestListener implements RequestListener {
    final IndustryQuoteFragment fragment;

    IndustriesRequestListener(final IndustryQuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(Object result) {
        Industries model = (Industries) result;
        // A null result or list keeps the current entries. This listener only fills the adapter and selects
        // no item.
        if (model != null && model.getIndustries() != null) {
            // Clearing before adding means each refresh replaces the list instead of appending, so
            // repeated refreshes never duplicate industries in the spinner.
            fragment.industryAdapter.clear();
            fragment.industryAdapter.addAll(model.getIndustries());
            fragment.industryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException) {
    }
}
