/*
 * Opens a list dialog of the fragment's filter labels when the filter button is tapped;
 * FilterItemClickListener handles the chosen row index.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class FilterClickListener implements android.view.View.OnClickListener
{
    final OrderHistoryFragment fragment;

    FilterClickListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Labels are built from filterList in order, so a dialog row index points at the same
        // entry in filterList.
        final String[] labels = OrderFilterList.getFilterLabels(this.fragment.filterList);
        DialogUtils.getInstance().showListDialog(this.fragment.getActivity(), labels, new FilterItemClickListener(this));
    }
}
