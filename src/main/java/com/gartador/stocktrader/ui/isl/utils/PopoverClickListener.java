package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

/**
 * Click handler that opens or closes the popover as the toggle button's checked state says.
 */
final class PopoverClickListener implements View.OnClickListener
{
    final SLPopoverView popover;

    PopoverClickListener(SLPopoverView popover0) {
        this.popover = popover0;
    }

    @Override
    public final void onClick(View v) {
        SLPopoverView.togglePopup(popover);
    }
}
