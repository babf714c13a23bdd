/*
 * Names five chart-screen layouts by their generated R.layout ids, so callers use these constants
 * instead of referring to the app's R class directly.
 */
package com.app.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Layout identifiers of the chart screen
 */
public final class LayoutIds {

	public static final int chartingScreen = R.layout.sl_charting_screen;
	public static final int indicatorParamRow = R.layout.sl_indicator_param_row;
	public static final int indicatorRow = R.layout.sl_indicator_row;
	public static final int indicatorSection = R.layout.sl_indicator_section;
	public static final int optionListPanel = R.layout.sl_option_list_panel;
}
