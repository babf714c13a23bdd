package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

/**
 * Click handler that only opens the popover and never closes it.
 */
final class PopoverClickListener implements View.OnClickListener
{
    final SLPopoverView popover;

    PopoverClickListener(SLPopoverView popover0) {
        this.popover = popover0;
    }

    @Override
    public final void onClick(View v) {
        popover.showPopup();
    }
}
