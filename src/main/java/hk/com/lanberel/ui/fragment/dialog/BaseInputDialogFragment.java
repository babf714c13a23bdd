/*
 * Shows a dialog listing key/value input rows with an OK and a cancel button, where the OK button
 * shows a countdown and accepts clicks only after a configured confirmation delay. onCreateView
 * inflates the layout chosen by getLayoutResId, fills the header and button texts from overridable
 * getters, binds dataList to a KeyValueInputAdapter and starts the countdown. startCountdown and
 * CountdownRunnable schedule each other once per second while getRemainingSeconds is positive.
 * Clicks go to CancelClickListener and OkClickListener, which call the onCancel, onConfirm and
 * onDismissed hooks, and subclasses read the entered values through getKeyValueDataAsHashMap.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.ui.adapter.KeyValueInputAdapter;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseInputDialogFragment extends DialogFragment implements EventHandler
{
    /**
     * Ok button
     */
    private Button okButton = null;

    /**
     * Cancel button
     */
    private Button cancelButton = null;

    /**
     * used by countdown
     */
    long startTime = 0;

    /**
     * Call back object for ok button click
     */
    DialogCallback callback = null;

    /**
     * Extra milliseconds added to the user's confirmation timeout; it is static and
     * OkClickListener reads it directly, so changing it shifts both the countdown and the click
     * threshold.
     */
    static long confirmDelay = 500;

    /**
     * Rows shown in the list and read back by getKeyValueDataAsHashMap; subclasses set it before
     * the view is created, since onCreateView hands it to the adapter.
     */
    protected ArrayList<KeyValueInputListEntryModel> dataList = null;

    /**
     * Created on the first onCreateView and reused if the view is built again, with its data
     * rebound each time.
     */
    protected KeyValueInputAdapter adapter = null;

    /**
     * Creator
     */
    protected BaseInputDialogFragment()
    {
        // Recording the time here starts the confirmation delay when the fragment object is built,
        // not when the dialog appears.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Returns ok button
     *
     * @return
     */
    public Button getOKButton()
    {
        return this.okButton;
    }

    /**
     * returns cancel button
     *
     * @return
     */
    public Button getCancelButton()
    {
        return this.cancelButton;
    }

    /**
     * Returns the callback
     *
     * @return
     */
    public DialogCallback getCallback()
    {
        return this.callback;
    }

    /**
     * @param callback
     */
    public void setCallback(DialogCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Set list data
     *
     * @param dataList
     */
    protected final void setDataList(ArrayList<KeyValueInputListEntryModel> dataList)
    {
        // Must be called before onCreateView for the list to show these rows, and before
        // getKeyValueDataAsHashMap, which iterates the list without a null check.
        this.dataList = dataList;
    }

    /**
     * Returns layout id
     *
     * @return
     */
    protected int getLayoutResId()
    {
        return LayoutIds.I;
    }

    /**
     * Initialize controls
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Pins the dialog window to the top centre of the screen; getDialog() must be non-null
        // here, so the fragment has to be shown as a dialog.
        WindowManager.LayoutParams wlmp = this.getDialog().getWindow().getAttributes();
        wlmp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.getDialog().getWindow().setAttributes(wlmp);

        View v = inflater.inflate(this.getLayoutResId(), container, false);

        // The header and both buttons are used without a null check, so every layout returned by
        // getLayoutResId must contain them; only the list view is optional.
        TextView mHeader = (TextView) v.findViewById(ViewIds.bE);
        ListView listView = (ListView) v.findViewById(ViewIds.bW);
        okButton = (Button) v.findViewById(ViewIds.cx);
        cancelButton = (Button) v.findViewById(ViewIds.I);
        mHeader.setBackgroundColor(this.getTitleColor());
        mHeader.setText(this.getTitle());
        okButton.setText(this.getOkButtonTextResId());
        cancelButton.setText(this.getCancelButtonTextResId());

        // Layouts without the list view skip adapter setup, leaving dataList unused for display.
        if (listView != null)
        {
            String caller = "onActivityCreated __listView" + this.getClass().getSimpleName();

            if (adapter == null)
            {
                adapter = new KeyValueInputAdapter();
            }

            adapter.setDataObject(this.dataList);

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }

        if (okButton != null)
        {
        	okButton.setOnClickListener(new OkClickListener(this));
        }

        // Passing true means that when no countdown applies (remaining time 0 or less) the OK
        // button keeps the plain text set above instead of showing a count.
        startCountdown(true);

        return v;
    }

    /**
     * Shows the remaining seconds on the OK button and schedules a CountdownRunnable 1000 ms
     * later, which calls back here with immediate false. The chain stops on the first tick where
     * getRemainingSeconds is 0 or less. Any exception is printed and swallowed so a failing tick
     * does not crash the UI.
     */
    final protected void startCountdown(boolean immediate)
    {
    	try
    	{
	        long r = this.getRemainingSeconds();
	
	        if (r > 0)
	        {
	        	updateButtonText(r);
	            ExtendedApplication.getInstance().runDelayed(1000, new CountdownRunnable(this));
	        }
	        else if (!immediate )
	        {
	        	// Force a text update once the countdown has run out
	        	updateButtonText(r);
	        }
    	}
    	catch (Throwable t)
    	{
    		t.printStackTrace();
    	}
    }
    
    /**
     * Update ok button text
     */
    private void updateButtonText( long p_r )
    {
    	try
    	{
	       	// The label is the OK text followed by the count in parentheses, so a count of 3 gives
	       	// "<ok text>(3)"; getString needs the fragment to be attached, and the catch below
	       	// keeps a late tick from throwing.
	       	String s = String.format("%s(%d)", BaseInputDialogFragment.this.getString(getOkButtonTextResId()), p_r);
	    	okButton.setText(s);
    	}
    	catch (Throwable t)
    	{
    		t.printStackTrace();
    	}
    }

    /**
     * Returns the remaining timeout in seconds
     */
    protected final long getRemainingSeconds()
    {
    	long curt = System.currentTimeMillis();
        // The timeout is handled in milliseconds, since it is added to confirmDelay and set
        // against currentTimeMillis.
        long timeout = UserPreferences.getInstance().getComfirmationTimeout();

        if (timeout == -1)
        {
        	// No confirmation timeout
            return 0;
        }
        
        	// Equivalent to ceil((startTime + timeout + confirmDelay - now) / 1000): with a 3000
        	// ms timeout, 1200 ms after construction this gives ceil(2.3) = 3, and 3600 ms after
        	// it gives ceil(-0.1) = 0, which ends the countdown.
        	long r = (long) Math.ceil((this.startTime - (curt - (timeout + confirmDelay))) / 1000.0);
        	
            return r;
    }

    /**
     * Reports every event as unhandled, and being final, subclasses cannot change that.
     */
    @Override
	public final boolean handleEvent( int p_event, int p_param1, Object p_param2 )
    {
    	return false;
    }

    /**
     * Called after user clicks the cancel button
     */
    protected void onCancel()
    {
    	// CancelClickListener calls this after the dialog has already been dismissed.
    	return;
    }

    /**
     * Called after the dialog is dismissed by the ok button
     */
    protected void onDismissed()
    {
    	return;
    }

    /**
     * Called after user clicks the ok button, before the dialog is dismissed
     */
    protected void onConfirm()
    {
    	// OkClickListener calls this before dismiss, so overrides can still read the list data
    	// while the dialog is open.
    	return;
    }

    /**
     * Returns title text
     *
     * @return
     */
    protected String getTitle()
    {
        // Subclasses override this getter and the three below to change the header and buttons;
        // onCreateView reads each once, while the OK text is also read again on every countdown
        // tick.
        return ExtendedApplication.getAppContext().getString(StringIds.e);
    }

    /**
     * Returns ok button text resid
     *
     * @return
     */
    protected int getOkButtonTextResId()
    {
        return StringIds.G;
    }

    /**
     * Returns cancel button text resid
     *
     * @return
     */
    protected int getCancelButtonTextResId()
    {
        return StringIds.w;
    }

    /**
     * Returns title color
     *
     * @return
     */
    protected int getTitleColor()
    {
        return ExtendedApplication.getAppContext().getResources().getColor(ColorIds.a);
    }

    /**
     * Convert list into hash map
     *
     * @return
     */
    public HashMap<String, String> getKeyValueDataAsHashMap()
    {
        // Collects one entry per row with a non-null key: "text" and "input" rows take hidden when
        // it is non-null and otherwise value, "hidden" rows take only value, and rows of any other
        // type are left out. A later row with the same key overwrites an earlier one. For example,
        // a row with key "qty", type "input", hidden null and value "100" yields qty=100.
        HashMap<String, String> map = new HashMap<String, String>();

        // dataList and each row's type must be non-null, as both are dereferenced directly.
        for (int index = 0; index < this.dataList.size(); index++)
        {
            KeyValueInputListEntryModel item = this.dataList.get(index);

            String k = item.key;
            String v = null;

            if (item.type.equals("text"))
            {
	            if (item.hidden != null && item.hidden.length() >= 0)
	            {
	                v = item.hidden;
	            }
	            else if (item.value != null && item.value.length() >= 0)
	            {
	                v = item.value;
	            }
            }
            else if (item.type.equals("input"))
            {
                if (item.hidden != null && item.hidden.length() >= 0)
                {
                    v = item.hidden;
                }
                else if (item.value != null && item.value.length() >= 0)
                {
                    v = item.value;
                }
            }
            else if (item.type.equals("hidden"))
            {
                if (item.value != null && item.value.length() >= 0)
                {
                    v = item.value;
                }
            }

            // Rows whose key is null or for which no value was chosen are skipped rather than
            // stored with a null.
            if (k != null && v != null)
            {
                map.put(k, v);
            }
        }

        return map;
    }
}
