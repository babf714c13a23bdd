package com.library.res;

import hk.com.lanberel.hgnh.trade.R;

/**
 * Layout identifiers of the chart screen's dialogs and lists
 */
public final class LayoutIds {

	public static final int LIST_ITEM = R.layout.sl_list_item;
	public static final int MESSAGE_DIALOG = R.layout.sl_message_dialog;
	public static final int TASK_DIALOG = R.layout.sl_task_dialog;
}
