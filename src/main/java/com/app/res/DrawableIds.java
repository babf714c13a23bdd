package com.app.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Drawable identifiers of the chart screen
 */
public final class DrawableIds {

	public static final int indicatorChecked = R.drawable.sl_checked;
}
