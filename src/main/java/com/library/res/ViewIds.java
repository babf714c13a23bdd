package com.library.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * View identifiers of the chart screen's dialogs and panels
 */
public final class ViewIds {

	public static final int CANCEL_BUTTON = R.id.sl_task_cancel;
	public static final int CONFIRM_BUTTON = R.id.sl_task_confirm;
	public static final int INDICATOR_PANEL = R.id.sl_overlay_panel;
	public static final int MESSAGE_TEXT = R.id.sl_message_text;
	public static final int MESSAGE_VIEW = R.id.sl_task_message;
	public static final int RETRY_BUTTON = R.id.sl_task_retry;
	public static final int SETTINGS_PANEL = R.id.sl_settings_panel;
}
