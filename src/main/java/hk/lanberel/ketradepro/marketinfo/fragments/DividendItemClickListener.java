/*
 * Handles taps on rows of the dividends list by consulting the fragment's adapter, read through
 * the fragment field on each tap so an adapter replaced by reloadData is the one used.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

final class DividendItemClickListener implements AdapterView.OnItemClickListener {
    DividendItemClickListener(DividendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.getItemViewType(position);
    }

    final DividendsFragment2 fragment;
}
