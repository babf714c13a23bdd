package hk.com.lanberel.device;

import android.content.DialogInterface;

/**
 * Click listener for dialogues which don't care if the action was taken
 * 
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	/** The owning dialog helper */
	final DialogUtils utils;

	/** Creates a new instance of NoOpClickListener */
	NoOpClickListener(DialogUtils conv) {
		this.utils = conv;
	}

	/**
	 * The click is ignored; the dialog's own button handling does the rest.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
