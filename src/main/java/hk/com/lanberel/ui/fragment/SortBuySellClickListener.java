/*
 * Cycles the buy/sell sort of OrderHistoryFragment when its button is tapped and makes it the only
 * active sort. Each tap advances buySellSorting, resets time and status sorting to 0, and restyles
 * all three sort buttons to match their values. The list is then re-sorted through
 * applySortingAndFilter. All three sort button fields in the fragment must be non-null, since each
 * one is restyled here.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.ColorIds;

final class SortBuySellClickListener implements android.view.View.OnClickListener
{
    final OrderHistoryFragment fragment;
    SortBuySellClickListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Cycle the buy/sell sorting through its three states and reset the other sortings
        this.fragment.buySellSorting = (this.fragment.buySellSorting + 1) % 3;

        // Starting from 2, (2 + 1) % 3 gives 0; state 0 uses the normal colour, state 1 the
        // selected colour with sortIcon, and state 2 the selected colour with sortIconReversed.
        if (this.fragment.buySellSorting == 0)
        {
            this.fragment.sortBuySellButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonNormal));
            this.fragment.sortBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }
        else if (this.fragment.buySellSorting == 1)
        {
            this.fragment.sortBuySellButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonSelected));
            this.fragment.sortBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }
        else
        {
            this.fragment.sortBuySellButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonSelected));
            this.fragment.sortBuySellButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIconReversed,  0);
        }

        // When filterButton exists, updateFilterLabel also re-sorts, so the list is re-sorted
        // after each step here; only the last call at the end sees all three new values.
        this.fragment.updateFilterLabel();
        // Status sorting is forced to 0, so only the first branch below runs and the status button
        // returns to the normal colour with sortIcon.
        this.fragment.statusSorting = 0;
        if (this.fragment.statusSorting == 0)
        {
            this.fragment.sortStatusButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonNormal));
            this.fragment.sortStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }
        else
        {
            this.fragment.sortStatusButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonSelected));
            this.fragment.sortStatusButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }

        this.fragment.updateFilterLabel();
        // Time sorting is reset the same way, so the time button returns to its normal style.
        this.fragment.timeSorting = 0;
        if (this.fragment.timeSorting == 0)
        {
            this.fragment.sortTimeButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonNormal));
            this.fragment.sortTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }
        else if (this.fragment.timeSorting == 1)
        {
            this.fragment.sortTimeButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonSelected));
            this.fragment.sortTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIcon, 0);
        }
        else
        {
            this.fragment.sortTimeButton.setBackgroundColor(this.fragment.getResources().getColor(ColorIds.sortButtonSelected));
            this.fragment.sortTimeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  BannerImageIds.sortIconReversed,  0);
        }

        this.fragment.updateFilterLabel();
        // Final re-sort with the new buy/sell value and both other sortings at 0.
        this.fragment.applySortingAndFilter();
    }
}
