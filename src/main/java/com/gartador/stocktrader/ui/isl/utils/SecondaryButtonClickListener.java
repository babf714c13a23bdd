/*
 * Cancel button handler: it disables the button so further taps cannot post again, then posts the
 * dialog's cancel runnable to its cancel handler.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.view.View;

final class SecondaryButtonClickListener implements View.OnClickListener {
	final TaskDialog dialog;
	
	SecondaryButtonClickListener(TaskDialog parent) {
		this.dialog = parent;
	}
	
	public final void onClick(View btnPressed) {
		this.dialog.cancelButton.setEnabled(false);
		this.dialog.cancelHandler.post(this.dialog.cancelRunnable);
	}
}
