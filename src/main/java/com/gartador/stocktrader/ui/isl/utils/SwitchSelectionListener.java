/*
 * Interface with no methods; SLSwitch holds one in its listener field.
 */
package com.gartador.stocktrader.ui.isl.utils;

public interface SwitchSelectionListener
{
}
