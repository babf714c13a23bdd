/*
 * Clears the task dialog through TaskDialog.reset, then dismisses it, so handlers, runnables, text
 * and buttons are cleared before it closes.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class DismissDialogRunnable 
	implements Runnable {
	
	final TaskDialog dialog;
	
	DismissDialogRunnable(TaskDialog task) {
		this.dialog = task;
	}
	
	@Override
	public final void run() {
		TaskDialog.reset(this.dialog);
		this.dialog.dismiss();
	}
}
