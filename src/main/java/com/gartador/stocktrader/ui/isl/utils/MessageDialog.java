/*
 * Keeps one shared message dialog with no title; getInstance creates it lazily on the main
 * activity, and release dismisses and drops it so the next call builds a new one.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.library.res.LayoutIds;
import com.library.res.ViewIds;
import com.gartador.stocktrader.support.AppSession;

public final class MessageDialog extends Dialog {
	private String message;
	private TextView messageView; 
	private Runnable showTask = new RefreshMessageRunnable(this);
	
	/**
	 * Shared by all callers; getInstance and release both synchronize on the class.
	 */
	private static MessageDialog instance;
	
	public static synchronized MessageDialog getInstance() {
		if (instance == null) {
			instance = new MessageDialog(AppSession.getInstance().getMainActivity());
		}
		
		return instance;
	}
	
	public static synchronized void release() {
		if (instance != null) {
			instance.dismiss();
		}
		
		instance = null;
	}
	
	private MessageDialog(Activity activity) {
		super(activity);
	}

	protected final void onCreate(final Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.MESSAGE_DIALOG);
	    messageView  = (TextView) findViewById(ViewIds.MESSAGE_TEXT);
	    // Touches outside do not close it, and onBackPressed is empty, so only dismiss closes it.
	    setCanceledOnTouchOutside(false);
	}
	
	public final void onBackPressed() {
		// disable back button.
	}
	
	public final String getMessage() {
		return message;
	}
	
	public final void show() {
		// messageView is found in onCreate, which runs on the first show, so the text is set after
		// super.show.
		super.show();
		messageView.setText(message);
	}
}
