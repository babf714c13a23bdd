/*
 * Applies the filter chosen in the filter dialog to the owning OrderHistoryFragment, which it
 * reaches through the parent FilterClickListener.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class FilterItemClickListener implements android.content.DialogInterface.OnClickListener
{
    final FilterClickListener parent;
    FilterItemClickListener(FilterClickListener fragment)
    {
        this.parent = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item_pos)
    {
        // The field is written directly, not through setOrderStatusFilter, so the current sort
        // orders are kept; updateFilterLabel then relabels the button and re-sorts.
        this.parent.fragment.orderStatusFilter = this.parent.fragment.filterList.get(item_pos).type;
        this.parent.fragment.updateFilterLabel();
    }
}
