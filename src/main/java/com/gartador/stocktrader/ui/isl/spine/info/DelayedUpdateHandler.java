/*
 * Reloads the chart when a message arrives, first hiding the settings panel and clearing the touch
 * lock if it is set.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.library.res.ViewIds;
import com.gartador.stocktrader.support.AppSession;

final class DelayedUpdateHandler extends Handler {
	final SelectionListener parent;
	
	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, so
	 * handleMessage runs there.
	 */
	DelayedUpdateHandler(SelectionListener parent) {
		super();
		this.parent = parent;
	}
	
	public final void handleMessage(Message msg) {
		if (parent.controller.touchLocked) {
			AppSession.getInstance()
						.getMainActivity()
						.findViewById(ViewIds.SETTINGS_PANEL)
						.setVisibility(View.GONE);
			parent.controller.touchLocked = false;
		}
		
		parent.controller.reload();
	}
}
