/*
 * Takes a clicked row index; ListSelectBridge implements it for the option panel.
 */
package com.gartador.stocktrader.ui.isl.utils;

public interface SelectionCallback
{
    public void onSelected(int rowIndex);
}
