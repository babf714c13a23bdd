/*
 * Names five panel and button ids of the chart screen; settingsPanel and resetButton hold the same
 * R ids as constants in com.app.res.ViewIds.
 */
package com.app.resources;

import hk.com.lanberel.hgnh.trade.R;

/**
 * View identifiers of the chart screen's panels
 */
public final class ViewIds {

	public static final int chartTypePanel = R.id.sl_chart_type_panel;
	public static final int overlayPanel = R.id.sl_overlay_panel;
	public static final int resetButton = R.id.sl_reset_button;
	public static final int rsiContainer = R.id.sl_rsi_container;
	public static final int settingsPanel = R.id.sl_settings_panel;
}
