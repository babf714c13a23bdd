package com.library.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Drawable identifiers of the chart screen's popover and switch
 */
public final class DrawableIds {

	public static final int DEFAULT_BACKGROUND = R.drawable.sl_switch_background;
	public static final int DROPDOWN_ARROW = R.drawable.sl_dropdown_arrow;
	public static final int POPOVER_BACKGROUND = R.drawable.sl_popover_background;
}
