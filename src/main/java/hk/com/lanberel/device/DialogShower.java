package hk.com.lanberel.device;

import android.app.AlertDialog;

/**
 * Creates and shows a dialog when run
 * 
 */
final class DialogShower implements Runnable {

	/** The owning dialog helper */
	final DialogUtils utils;

	/** The builder of the dialog to show */
	private final AlertDialog.Builder builder;

	/** Create a new instance of DialogShower */
	DialogShower(DialogUtils conv, AlertDialog.Builder newBuilder) {
		this.utils = conv;
		this.builder = newBuilder;
	}

	@Override
	public final void run() {
		// A fresh dialog is built from the builder on each run. Create and show belong on the UI
		// thread, so post this there.
		AlertDialog alert = this.builder.create();
		alert.show();
	}
}
