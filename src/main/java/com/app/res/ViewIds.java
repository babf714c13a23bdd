/*
 * Gives the chart screen's view ids names by role, each bound to a generated R.id entry of the
 * trade app; several names differ from the resource name they point to.
 */
package com.app.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * View identifiers of the chart screen
 */
public final class ViewIds {

	public static final int actionButton = R.id.sl_action_button;
	public static final int bollingerLegend = R.id.sl_bollinger_legend;
	public static final int chartList = R.id.sl_chart_list;
	public static final int chartTouchArea = R.id.sl_chart_touch_area;
	/**
	 * The chart type ids carry numeric suffixes: area maps to charttype0, line to charttype1 and
	 * candle to charttype2, so the order of the constants here does not follow that numbering.
	 */
	public static final int chartTypeArea = R.id.sl_charttype0;
	public static final int chartTypeCandle = R.id.sl_charttype2;
	public static final int chartTypeLine = R.id.sl_charttype1;
	/**
	 * The chart type menu uses the sl_settings_panel id, the same id that settingsPanel holds in
	 * com.app.resources.ViewIds, so both names resolve to one id.
	 */
	public static final int chartTypeMenu = R.id.sl_settings_panel;
	public static final int chartsLayout = R.id.sl_charts_layout;
	public static final int closeButton = R.id.sl_close_button;
	public static final int cursorButton = R.id.sl_cursor_button;
	public static final int emaLegend = R.id.sl_ema_legend;
	public static final int hideOverlayArea = R.id.sl_hide_overlay_area;
	public static final int hideOverlayButton = R.id.sl_hide_overlay_button;
	public static final int hidePanelArea = R.id.sl_hide_panel_area;
	public static final int hidePanelButton = R.id.sl_hide_panel_button;
	public static final int indicatorCheck = R.id.sl_indicator_check;
	public static final int indicatorSettings = R.id.sl_indicator_settings;
	public static final int indicatorSummary = R.id.sl_indicator_summary;
	public static final int indicatorTitle = R.id.sl_indicator_title;
	public static final int indicatorsButton = R.id.sl_indicators_button;
	public static final int indicatorsDoneButton = R.id.sl_indicators_done_button;
	public static final int inputText = R.id.sl_input_text;
	public static final int macdLegend = R.id.sl_macd_legend;
	public static final int macdPanel = R.id.sl_macd_panel;
	public static final int optionList = R.id.sl_option_list;
	public static final int panelToggleButton = R.id.sl_panel_toggle_button;
	public static final int paramDecrease = R.id.sl_param_decrease;
	public static final int paramIncrease = R.id.sl_param_increase;
	public static final int paramTitle = R.id.sl_param_title;
	public static final int paramValue = R.id.sl_param_value;
	public static final int paramsCancelButton = R.id.sl_params_cancel_button;
	public static final int paramsList = R.id.sl_params_list;
	public static final int paramsOkButton = R.id.sl_params_ok_button;
	public static final int paramsPanel = R.id.sl_params_panel;
	public static final int periodToggle = R.id.sl_period_toggle;
	public static final int pricePanel = R.id.sl_price_panel;
	/**
	 * Holds the same id as resetButton in com.app.resources.ViewIds.
	 */
	public static final int resetButton = R.id.sl_reset_button;
	public static final int rsiLegend = R.id.sl_rsi_legend;
	public static final int rsiPanel = R.id.sl_rsi_panel;
	public static final int sectionTitle = R.id.sl_section_title;
	public static final int showOverlayLabel = R.id.sl_show_overlay_label;
	public static final int showPanelLabel = R.id.sl_show_panel_label;
	public static final int smaLegend = R.id.sl_sma_legend;
	public static final int volumePanel = R.id.sl_volume_panel;
}
