/*
 * Reacts to a spinner choice in IndustryQuoteFragment by storing the chosen industry on the
 * fragment and handing its code to the fragment's stock table.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class IndustrySelectedListener implements AdapterView.OnItemSelectedListener {
    final IndustryQuoteFragment fragment;

    IndustrySelectedListener(final IndustryQuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clears the background of the spinner's first visible child. Any failure, such as that
        // child not being a TextView, is swallowed so the selection is still applied.
        try {
            ((TextView) parent.getChildAt(0)).setBackgroundColor(0x00000000);
        } catch (Exception e) {
        }
        fragment.selectedIndustry = fragment.industryAdapter.getItem(position);
        fragment.stockFragment.setIndustryCode(fragment.selectedIndustry.getCode());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
