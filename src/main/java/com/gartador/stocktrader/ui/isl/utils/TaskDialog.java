/*
 * Keeps one shared task dialog with no title, a message and confirm, cancel and retry buttons.
 * Each button's click listener disables its button and posts the matching runnable to the matching
 * handler, read from these package-private fields. reset nulls the handlers and runnables, empties
 * the text and hides the buttons; dismissOnUiThread runs a DismissDialogRunnable that resets and
 * then dismisses.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.library.res.LayoutIds;
import com.library.res.ViewIds;
import com.gartador.stocktrader.support.AppSession;

public final class TaskDialog 
	extends Dialog {
	
	String message;
	Button retryButton;
	Button confirmButton;
	Button cancelButton;
	TextView messageView;
	Runnable confirmRunnable;
	Runnable cancelRunnable;
	Runnable retryRunnable;
	Handler confirmHandler;
	Handler cancelHandler;
	Handler retryHandler;
	
	private static TaskDialog instance;
	
	private Runnable showRunnable 		= new ShowDialogRunnable(this);
	private Runnable dismissRunnable  	= new DismissDialogRunnable(this);
	
	/**
	 * Created lazily on the main activity; release only drops the reference and does not dismiss,
	 * unlike MessageDialog.release.
	 */
	public static synchronized TaskDialog getInstance() {
		if (instance == null) {
			instance = new TaskDialog(AppSession.getInstance().getMainActivity());
		}
		
		return instance;
	}
	
	public static synchronized void release() {
		instance = null;
	}
	
	private TaskDialog(Activity activity) {
		super(activity);
	}

	protected final void onCreate(final Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(LayoutIds.TASK_DIALOG);
	    
	    // The buttons and messageView exist only after onCreate, which runs on the first show, so
	    // reset and the listeners need the dialog to have been shown once.
	    this.confirmButton  = (Button) findViewById(ViewIds.CONFIRM_BUTTON);
	    this.retryButton	= (Button) findViewById(ViewIds.RETRY_BUTTON);
	    this.cancelButton = (Button) findViewById(ViewIds.CANCEL_BUTTON);
	    this.messageView  = (TextView) findViewById(ViewIds.MESSAGE_VIEW);
	    
        confirmButton.setOnClickListener(new PrimaryButtonClickListener(this));
        cancelButton.setOnClickListener(new SecondaryButtonClickListener(this));
        retryButton.setOnClickListener(new TertiaryButtonClickListener(this));
   	    
	    setCanceledOnTouchOutside(false);
	}
	
	public final void onBackPressed() {
		// disable back button.
	}
	
	// clears handlers, tasks and text and hides all buttons
	static void reset(TaskDialog dialog) {
		// Hiding all three buttons alongside nulling these fields keeps their listeners from being
		// clicked while handlers and runnables are null.
		dialog.confirmHandler 	= null;
		dialog.retryHandler		= null;
		dialog.cancelHandler 	= null;
		dialog.confirmRunnable 	= null;
		dialog.retryRunnable	= null;
		dialog.cancelRunnable 	= null;
		dialog.message     		= "";
		dialog.messageView.setText("");
		dialog.confirmButton.setVisibility(View.INVISIBLE);
		dialog.retryButton.setVisibility(View.INVISIBLE);
		dialog.cancelButton.setVisibility(View.INVISIBLE);
	}
	
	public final void dismissOnUiThread() {
		// runOnUiThread runs dismissRunnable at once when called on the UI thread and posts it
		// otherwise; either way reset happens before dismiss.
		AppSession.getInstance().getMainActivity().runOnUiThread(dismissRunnable);
	}
}
