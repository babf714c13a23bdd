/*
 * Handles the choice made in DepositPhotoFragment's photo dialog by comparing the chosen label
 * with the localised strings, so the options array must hold those same strings. Taking a photo
 * starts the camera and picking from the library opens an image chooser. Both use the fragment's
 * request codes so its onActivityResult can tell the results apart.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.device.DialogUtils;

import java.io.File;

final class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final DepositPhotoFragment fragment;
	private final CharSequence[] options;
	
	PhotoChoiceListener(DepositPhotoFragment fragment, CharSequence[] items) {
		this.fragment = fragment;
		options = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		
		if (options[item].equals(fragment.getString(StringIds.take_photo))) {
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to receipt_photo.jpg in the DialogUtils directory, the
			// same path DepositPhotoFragment reads when the capture result arrives.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(DialogUtils.getFileDirPathName(), "receipt_photo.jpg")));
			fragment.startActivityForResult(intent, fragment.captureRequestCode);
			
		} else if (options[item].equals(fragment.getString(StringIds.choose_from_library))) {
		
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(intent, "Select File"), fragment.pickRequestCode);
			
		} else if (options[item].equals(fragment.getString(StringIds.cancel))) {
			dialog.dismiss();
		}
	}
}
