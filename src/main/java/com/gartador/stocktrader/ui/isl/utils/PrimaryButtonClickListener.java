/*
 * Confirm button handler: it disables the button so further taps cannot post again, then posts the
 * dialog's confirm runnable to its confirm handler.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

final class PrimaryButtonClickListener implements View.OnClickListener {
	final TaskDialog dialog;
	
	PrimaryButtonClickListener(TaskDialog parent) {
		this.dialog = parent;
	}		
	
	public final void onClick(View btnPressed) {
		this.dialog.confirmButton.setEnabled(false);
		this.dialog.confirmHandler.post(this.dialog.confirmRunnable);
	}
}
