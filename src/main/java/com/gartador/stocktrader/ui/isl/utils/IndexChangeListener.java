/*
 * Callback taking a new index; PopoverSelectListener calls it after each pick.
 */
package com.gartador.stocktrader.ui.isl.utils;

public interface IndexChangeListener
{
    public void onIndexChanged(int index);
}
