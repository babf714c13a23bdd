/*
 * Runnable that brings the popover in line with its stored selectedIndex. It sets the toggle
 * button's text and moves the list adapter's highlighted position to that index.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class PopoverSyncRunnable implements Runnable
{
    final SLPopoverView popover;

    PopoverSyncRunnable(SLPopoverView popover0)
    {
        this.popover = popover0;
    }

    @Override
    public final void run()
    {
        this.popover.toggleButton.setText(this.popover.items[this.popover.selectedIndex.intValue()]);
        this.popover.listView.adapter.setSelectedPosition(this.popover.selectedIndex.intValue());
    }
}
