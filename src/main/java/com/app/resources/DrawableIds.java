package com.app.resources;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Drawable identifiers of the chart screen's indicator rows
 */
public final class DrawableIds {

	public static final int checkedIcon = R.drawable.sl_checked;
	public static final int uncheckedIcon = R.drawable.sl_unchecked;
}
