/*
 * Lets the user attach a receipt photo to a bank deposit, either by taking a photo with the camera
 * or by picking one from the gallery, shows it downscaled in an image view, and sends it with the
 * deposit. Tapping the photo button opens a three-choice dialog. Its PhotoChoiceListener starts
 * the camera or the picker with the request codes held here, and onActivityResult turns the result
 * into a file path for loadReceiptImage. The hasPhoto flag is set only once a bitmap is shown and
 * is cleared by resetForm. In submitDeposit it picks between cashInWithReceipt, with the image as
 * hex text, and a plain cashIn.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.device.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

public final class DepositPhotoFragment extends BankDepositFragment {
	private Button photoButton;
	private ImageView receiptImageView;
	private boolean hasPhoto;
	
	/**
	 * Request codes read by PhotoChoiceListener when it starts the camera or picker and compared
	 * again in onActivityResult, so the two values must differ for the results to be told apart.
	 */
	int captureRequestCode = 0;
	int pickRequestCode = 1;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_deposit_photo, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		String logTag = "onActivityCreated" + this.getClass().getSimpleName();
		View view = getView();
		
		// find references for all the views
		photoButton = (Button)view.findViewById(ViewIds.photo_button);
		receiptImageView = (ImageView)view.findViewById(ViewIds.receipt_image);
		// Starting at false means a deposit submitted before any image is chosen goes out without
		// a receipt.
		hasPhoto = false;
		
		if (photoButton != null) {
			photoButton.setOnClickListener(this);
		}
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		getArguments();
	}
	
	@Override
	public final void onClick(View v) {
		super.onClick(v);
		if (v == photoButton) {
			// PhotoChoiceListener matches these labels back by their text, so the order here only
			// sets how they are listed.
			final CharSequence[] items = { getString(StringIds.take_photo), getString(StringIds.choose_from_library), getString(StringIds.cancel) };
			final DepositPhotoFragment thisFragment = this;
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(StringIds.photo_dialog_title));
			builder.setItems(items, new PhotoChoiceListener(thisFragment, items));
			builder.show();
		}
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result code, such as the user backing out, is ignored and the image shown
		// stays as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == pickRequestCode) {
				Uri selectedImage = data.getData();
				// The gallery returns a content URI, which is turned into a filesystem path
				// through the MediaStore DATA column because loadReceiptImage decodes from a file
				// path.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String picturePath;
				try {
					int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
					cursor.moveToFirst();

					picturePath = cursor.getString(columnIndex);
				} finally {
					// Closing in finally releases the cursor even when the column lookup throws.
					cursor.close();
				}
				loadReceiptImage(picturePath);

			} else if (requestCode == captureRequestCode) {
				// The camera was told to write to this same file in PhotoChoiceListener, so the
				// image is read back from there rather than from the result intent.
				String path = new File(DialogUtils.getFileDirPathName(), "receipt_photo.jpg").getPath();
				loadReceiptImage(path);
			}
		}
	}
	
	/**
	 * Decodes the file twice: first only its bounds to learn the size, then the pixels at a
	 * power-of-two sample size that keeps each side below ExtendedApplication.chartWidth and
	 * chartHeight. If the second decode returns null, the view and hasPhoto are left unchanged.
	 */
	private void loadReceiptImage(String imageFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
		// memory is allocated.
		options.inJustDecodeBounds = true;
		
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(imageFile, options);
		String boundsMessage = "imagesize decodeFile " + options.outWidth + " " + options.outHeight;
		
		// halve the size until both sides are below the chart limits
		int inSampleSize = 1;
		// Example with limits of 800 by 600 and a 3000 by 2000 image: 3000 is at least 800, so the
		// size goes to 2; 1500 is still too wide, so it goes to 4; 750 and 500 both pass, so the
		// decode is about 750 by 500. Because the test is >=, a side exactly equal to its limit is
		// still halved.
		while (options.outWidth / inSampleSize >= ExtendedApplication.chartWidth
				|| options.outHeight / inSampleSize >= ExtendedApplication.chartHeight) {
			inSampleSize *= 2;
		}
		
		// A fresh Options object keeps the bounds-only settings and out values of the probe from
		// carrying into the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		final Bitmap bmp = BitmapFactory.decodeFile(imageFile, options);
		if (bmp == null) {
			return;
		}
		
		String sizeMessage = "imagesize decodeFile " + bmp.getWidth() + " " + bmp.getHeight() + " " + inSampleSize;
		
		receiptImageView.setImageBitmap(bmp);
		// The flag is set only after the bitmap is in the view, so submitDeposit can cast the
		// view's drawable to BitmapDrawable and get this image.
		hasPhoto = true;
	}
	
	/**
	 * Finds the chosen bank account from the index kept as the bank select button's tag. It builds
	 * a bank info string and a remark of labelled form fields, each line ending in CRLF. It then
	 * sends either a receipt deposit or a plain one, keeping the returned id in requestId.
	 */
	@Override
	protected final void submitDeposit() {
		
		final Integer bankAccIndex = (Integer)getBankaccSelectButton().getTag();
		SessionManager.getInstance().getBankMaster().bank.get(bankAccIndex);
		final String bankAcc = SessionManager.getInstance().getBankMaster().bank.get(bankAccIndex).bank_acc;
		final String bankCcy = SessionManager.getInstance().getBankMaster().bank.get(bankAccIndex).ccy;
		final String amount = this.getAmountEditText().getText().toString();
		StringBuffer remarkStr = new StringBuffer("");
		final String bankCode = SessionManager.getInstance().getBankMaster().bank.get(bankAccIndex).bank_code;
		
		// Locale.ENGLISH keeps the layout fixed whatever the device locale: code "001", currency
		// "HKD" and account "12345" give "001:HKD:12345".
		final String bankInfoString = String.format(Locale.ENGLISH, "%s:%s:%s", bankCode, bankCcy, bankAcc);
		remarkStr.append(String.format("bankAcc        : %s \r\n", bankAcc));
		remarkStr.append(String.format("depositMethod        : %s \r\n", this.getDepositMethodButton().getText()));
		remarkStr.append(String.format("depositTime        : %s \r\n", this.getDepositTimeButton().getText()));
		remarkStr.append(String.format("chequeNo        : %s \r\n", this.getChequeNoEditText().getText()));
		remarkStr.append(String.format("remark        : %s \r\n", this.getRemarkEditText().getText()));
		
		if (hasPhoto) {
			ByteArrayOutputStream baos = null;
			try {
				// Get the JPG bytes of the displayed bitmap using a
				// ByteArrayOutputStream
				
				final BitmapDrawable bd = (BitmapDrawable) receiptImageView.getDrawable();
				final Bitmap bmp = bd.getBitmap();
				String uploadSizeMessage = "imagesize before upload " + bmp.getWidth() + " " + bmp.getHeight();
				
				baos = new ByteArrayOutputStream();
				// The JPEG quality comes from ExtendedApplication.imageQuality. The bytes are then
				// hex-encoded, so the image is sent as text twice as long as the JPEG.
				bmp.compress(Bitmap.CompressFormat.JPEG, ExtendedApplication.imageQuality, baos);
				baos.flush();
				final byte[] imageInByte = baos.toByteArray();
				requestId = TradeRequests.getInstance().cashInWithReceipt(bankCcy, amount, remarkStr.toString(), bankInfoString, bytesToHex(imageInByte), "", "");
				baos.close();
			}
			catch (Throwable t) {
				// An error while encoding or sending is only printed, and requestId keeps its
				// earlier value.
				t.printStackTrace();
			}
		} else {
			requestId = TradeRequests.getInstance().cashIn(bankCcy, amount, remarkStr.toString(), bankInfoString);
		}
		
	}
	
	/**
	 * Turns each byte into two upper-case hex digits, so the output is twice the input length and
	 * an empty array gives an empty string; for example, the bytes 0x0A and 0xFF give "0AFF".
	 */
	private static String bytesToHex(byte[] bytes) {
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < bytes.length; i++) {
	        // Masking with 0xFF maps negative bytes to 0 to 255, so (byte)-1 becomes "ff" rather
	        // than "ffffffff".
	        String hex = Integer.toHexString(0xFF & bytes[i]);
	        if (hex.length() == 1) {
	            // pad to two hex digits
	            sb.append('0');
	        }
	        sb.append(hex);
	    }
	    return sb.toString().toUpperCase();
	}
	
	/**
	 * Clearing the image and the flag together makes the next submit go without a receipt until a
	 * new photo is loaded.
	 */
	@Override
	protected final void resetForm() {
		super.resetForm();
		receiptImageView.setImageBitmap(null);
		hasPhoto = false;
	}
	
}
