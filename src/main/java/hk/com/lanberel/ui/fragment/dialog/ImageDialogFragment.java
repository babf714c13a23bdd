/*
 * Builds the image dialog and wires its two buttons: the cancel one gets a DismissClickListener
 * that only closes it, and the confirm one a ConfirmClickListener that closes it and then calls
 * the ActionCallback.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;

/**
 * Shows a bitmap with a cancel and a confirm button
 *
 */
public final class ImageDialogFragment extends DialogFragment
{
	private int mode = 0;
	
	/**
	 * Set by newInstance; onCreateView passes it to the ImageView as is, so a null here shows no
	 * image.
	 */
	private Bitmap bitmap;

	/** Confirm button callback */
	ActionCallback callback = null;

	public final void setCallback(ActionCallback callback)
	{
		this.callback = callback;
	}

	public static ImageDialogFragment newInstance(final Bitmap d)
	{
		ImageDialogFragment f = new ImageDialogFragment();

		f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		f.bitmap = d;
		

		return f;
	}

	/**
	 * Initialize the controls
	 */
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View v = inflater.inflate(LayoutIds.H, container, false);
		
		{
			ImageView imageView = (ImageView) v.findViewById(ViewIds.cB);
			imageView.setImageBitmap(this.bitmap);
		}
		
		// These view ids are the same ones BaseInputDialogFragment uses for its cancel and OK
		// buttons, so the layout must define both.
		v.findViewById(ViewIds.I).setOnClickListener(new DismissClickListener(this));

		v.findViewById(ViewIds.cx).setOnClickListener(new ConfirmClickListener(this));

		return v;
	}

}
