/*
 * Runnable with the same create-and-show body, posted to the activity's UI thread by
 * showMessageDialogResId.
 */
package hk.com.lanberel.device;

import android.app.AlertDialog;

final class CreateAndShowTask implements Runnable {

	final DialogUtils owner;
	private final AlertDialog.Builder builder;

	CreateAndShowTask(DialogUtils owner, AlertDialog.Builder builder) {
		this.owner = owner;
		this.builder = builder;
	}

	public final void run() {
		builder.create().show();
	}
}
