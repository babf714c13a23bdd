/*
 * Callback for a picked option index; PopoverSelectListener implements it.
 */
package com.gartador.stocktrader.ui.isl.utils;

public interface OnSelectListener
{
    public void onSelected(int index);
}
