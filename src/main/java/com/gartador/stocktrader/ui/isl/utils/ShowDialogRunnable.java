/*
 * Running it calls dismissOnUiThread on the task dialog, which schedules the reset-and-dismiss
 * runnable on the main activity's UI thread.
 */
package com.gartador.stocktrader.ui.isl.utils;

final class ShowDialogRunnable 
	implements Runnable {
	
	final TaskDialog dialog;
	
	ShowDialogRunnable(TaskDialog task) {
		this.dialog = task;
	}
	
	@Override
	public final void run() {
		this.dialog.dismissOnUiThread();
	}
}
