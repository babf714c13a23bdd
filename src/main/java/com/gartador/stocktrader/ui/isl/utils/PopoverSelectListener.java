/*
 * Handles a pick in the popover's list. It stores the index, shows that item's text on the toggle
 * button, tells the popover's index listener, then hides the popup.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class PopoverSelectListener implements OnSelectListener
{
    final SLPopoverView popover;

    PopoverSelectListener(SLPopoverView popover0) {
        this.popover = popover0;
    }

    @Override
    public final void onSelected(int index) {
        this.popover.selectedIndex = index;
        // The index must be inside items, or the array access throws.
        this.popover.toggleButton.setText(this.popover.items[this.popover.selectedIndex.intValue()]);
        this.popover.selectListener.onIndexChanged(this.popover.selectedIndex.intValue());
        this.popover.hidePopup();
    }
}
