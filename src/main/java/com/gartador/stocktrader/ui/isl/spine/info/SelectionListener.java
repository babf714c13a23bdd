/*
 * Handles a new period choice: it hides the period popover and, only when the index differs from
 * controller.period, stores it and queues a reload through a new DelayedUpdateHandler.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import com.gartador.stocktrader.ui.isl.utils.IndexChangeListener;

final class SelectionListener implements IndexChangeListener {
	final SLChartingViewController controller;
	
	SelectionListener(SLChartingViewController parent) {
		this.controller = parent;
	}
	
	@Override
	public final void onIndexChanged(int newIndex) {
		controller.periodPopover.hidePopup();
		
		if (newIndex != controller.period) {
			controller.period = newIndex;
			controller.updateHandler = new DelayedUpdateHandler(this);
			// The reload is queued as a message, so it runs after this callback returns.
			controller.updateHandler.sendEmptyMessage(0);
		}
	}
}
