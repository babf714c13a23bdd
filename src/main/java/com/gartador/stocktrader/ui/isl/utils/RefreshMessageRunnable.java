/*
 * Shows the message dialog again, dismissing it first if it is already showing so show runs on a
 * freshly shown dialog.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class RefreshMessageRunnable implements Runnable {
	final MessageDialog dialog;
	
	RefreshMessageRunnable(MessageDialog task) {
		this.dialog = task;
	}
	
	@Override
	public final void run() {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		
		this.dialog.show();
	}
}
