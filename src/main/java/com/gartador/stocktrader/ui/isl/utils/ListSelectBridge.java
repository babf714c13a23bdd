/*
 * Passes row picks from the adapter's SelectionCallback to the OnSelectListener the panel holds at
 * click time. Picks are dropped while the panel has no listener.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class ListSelectBridge implements SelectionCallback
{
    final OptionListPanel panel;

    ListSelectBridge(OptionListPanel panel0) {
        this.panel = panel0;
    }

    @Override
    public final void onSelected(int rowIndex) {
        if (panel.selectListener != null) {
            panel.selectListener.onSelected(rowIndex);
        }
    }
}
