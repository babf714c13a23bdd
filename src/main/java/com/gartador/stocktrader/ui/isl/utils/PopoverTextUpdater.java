/*
 * Runnable that sets the toggle button's text to the item at selectedIndex, leaving the list
 * highlight as it is.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class PopoverTextUpdater implements Runnable
{
    final SLPopoverView popover;

    PopoverTextUpdater(SLPopoverView popover0) {
        this.popover = popover0;
    }

    @Override
    public final void run() {
        this.popover.toggleButton.setText(this.popover.items[this.popover.selectedIndex.intValue()]);
    }
}
