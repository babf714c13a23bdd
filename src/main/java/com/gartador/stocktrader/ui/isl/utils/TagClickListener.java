/*
 * Handles a click on an adapter row. It takes the row position from the view's tag, makes it the
 * adapter's selection, then reports it to the adapter's item click listener if one is set.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

final class TagClickListener implements View.OnClickListener
{
    final SingleChoiceAdapter owner;

    TagClickListener(SingleChoiceAdapter owner0)
    {
        this.owner = owner0;
    }

    @Override
    public final void onClick(View v)
    {
        // The row view's tag must hold an Integer, or the cast fails.
        this.owner.selectedPosition = (Integer) v.getTag();
        this.owner.setSelectedPosition(this.owner.selectedPosition);
        if (this.owner.itemClickListener != null)
        {
            this.owner.itemClickListener.onSelected(this.owner.selectedPosition);
        }
    }
}
