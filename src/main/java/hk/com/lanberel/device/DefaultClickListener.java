/*
 * Listener whose onClick ignores its arguments, so a button using it just dismisses its dialog.
 */
package hk.com.lanberel.device;

import android.content.DialogInterface;

final class DefaultClickListener implements DialogInterface.OnClickListener {

	final DialogUtils owner;

	DefaultClickListener(DialogUtils owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {}

}
