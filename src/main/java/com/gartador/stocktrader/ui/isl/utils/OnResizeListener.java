/*
 * An interface with no methods, used as the type of AutoResizeTextView's resize listener.
 */
package com.gartador.stocktrader.ui.isl.utils;

public interface OnResizeListener {
}
