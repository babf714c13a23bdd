/*
 * Listener with an empty onClick, used for the OK button of resource-id message dialogs.
 */
package hk.com.lanberel.device;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	final DialogUtils owner;

	OkClickListener(DialogUtils owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {}

}
