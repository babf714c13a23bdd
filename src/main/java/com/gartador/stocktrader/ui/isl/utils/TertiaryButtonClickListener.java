/*
 * Retry button handler: it disables the button so further taps cannot post again, then posts the
 * dialog's retry runnable to its retry handler.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

final class TertiaryButtonClickListener implements View.OnClickListener {
	final TaskDialog dialog;
	
	TertiaryButtonClickListener(TaskDialog parent) {
		this.dialog = parent;
	}
			
	public final void onClick(View btnPressed) {
		this.dialog.retryButton.setEnabled(false);
		this.dialog.retryHandler.post(this.dialog.retryRunnable);
	}
}
