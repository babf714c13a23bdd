/*
 * Toggles the status sort of OrderHistoryFragment when its button is tapped and makes it the only
 * active sort. Each tap flips statusSorting between 0 and 1, resets time and buy/sell sorting to
 * 0, and restyles all three sort buttons to match. The list is then re-sorted through
 * applySortingAndFilter. All three sort button fields in the fragment must be non-null, since each
 * one is restyled here.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.ColorIds;

final class SortStatusClickListener implements android.view.View.OnClickListener
{
    final OrderHistoryFragment fragment;
    SortStatusClickListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Toggle the status sorting and reset the other sortings
        this.fragment.statusSorting = (this.fragment.statusSorting + 1) % 2;

        // Status has two states, so from 1, (1 + 1) % 2 gives 0 and turns the sort off; both
        // states show sortIcon and differ only in background colour.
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

        // If filterButton exists, this also re-sorts with the new status value while the other
        // sortings are not yet reset.
        this.fragment.updateFilterLabel();

        // Time sorting is forced to 0, so only the first branch below runs and the time button
        // gets the normal style.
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
        // Buy/sell sorting is forced to 0 the same way, so its button gets the normal style.
        this.fragment.buySellSorting = 0;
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
        this.fragment.updateFilterLabel();
        // Final re-sort with status as the only sorting that can be non-zero.
        this.fragment.applySortingAndFilter();
    }
}
