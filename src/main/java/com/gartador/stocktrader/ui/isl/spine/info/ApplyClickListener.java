/*
 * Handles the apply button: if the touch lock is set, it hides the main activity's settings panel
 * and clears the lock, then reloads the chart.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.library.res.ViewIds;
import com.gartador.stocktrader.support.AppSession;

final class ApplyClickListener implements View.OnClickListener {
	final SLChartingViewController controller;
	
	ApplyClickListener(SLChartingViewController parent) {
		this.controller = parent;
	}
	
	public final void onClick(View btnPressed) {
		if (controller.touchLocked) {
			AppSession.getInstance()
						.getMainActivity()
						.findViewById(ViewIds.SETTINGS_PANEL)
						.setVisibility(View.GONE);
			controller.touchLocked = false;
		}
		
		// Reload runs only when quoteRecords is non-null and non-empty, so applying with no data
		// changes nothing else.
		if (controller.quoteRecords != null && controller.quoteRecords.size() != 0) {
			controller.reload();
		}
	}
}
