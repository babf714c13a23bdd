/*
 * On click, captures the fragment's contentView as a bitmap and shows it in an ImageDialogFragment
 * tagged "dialog". The fragment is then registered as the dialog's callback, after show has been
 * called.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.ui.fragment.dialog.ImageDialogFragment;
import hk.com.lanberel.device.DialogUtils;

final class IPOLoanDialogClickListener implements View.OnClickListener {
	final SecIPOApplicationFragment fragment;
	
	IPOLoanDialogClickListener(SecIPOApplicationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		final ImageDialogFragment dialog = ImageDialogFragment.newInstance(DialogUtils.captureViewBitmap(fragment.contentView));
		dialog.show(fragment.getFragmentManager(), "dialog");
		dialog.setCallback(fragment);
	}
}
