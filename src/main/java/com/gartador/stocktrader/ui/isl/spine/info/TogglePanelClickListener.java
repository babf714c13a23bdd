/*
 * Shows or hides the settings panel, keeping controller.touchLocked equal to its shown state; it
 * does nothing without quote records.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.library.res.ViewIds;

final class TogglePanelClickListener implements View.OnClickListener {
	final SLChartingViewController controller;
	
	TogglePanelClickListener(SLChartingViewController parent) {
		this.controller = parent;
	}
	
	public final void onClick(View btnPressed) {
		if (controller.quoteRecords == null || controller.quoteRecords.size() == 0) {
			return;
		}
		
		// Every toggle rebuilds the indicator list and hides the indicator panel, whichever way
		// the settings panel goes.
		controller.buildIndicatorList();
		controller.findViewById(ViewIds.INDICATOR_PANEL).setVisibility(View.GONE);
	
		// touchLocked true means the settings panel is showing, so both are flipped together.
		if (controller.touchLocked) {
			controller.findViewById(ViewIds.SETTINGS_PANEL).setVisibility(View.GONE);
			controller.touchLocked = false;
		} else {
			controller.findViewById(ViewIds.SETTINGS_PANEL).setVisibility(View.VISIBLE);
			controller.touchLocked = true;
		}
	}
}
