/*
 * Click handler that only hides the popover, whatever view was clicked; it never opens it.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

final class PopoverToggleListener implements View.OnClickListener
{
    final SLPopoverView popover;

    PopoverToggleListener(SLPopoverView popover0)
    {
        this.popover = popover0;
    }

    @Override
    public final void onClick(View v)
    {
        this.popover.hidePopup();
    }
}
