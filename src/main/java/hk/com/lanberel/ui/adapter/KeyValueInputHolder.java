/*
 * Caches the views of one key-value input row, together with the entry it currently shows and the
 * watcher attached to its input field. KeyValueInputAdapter uses these to rebind the row or detach
 * the watcher when the row is recycled.
 */
package hk.com.lanberel.ui.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

public final class KeyValueInputHolder {
	
	public TextView titleView;
	public TextView valueView;
	public EditText inputView;
	public View rowView;
	public int position = 0;
	
	public KeyValueInputListEntryModel entry; 
	
	// Watcher currently attached to inputView, if any
	public TextWatcher textWatcher;
	
	/**
	 * Requires all three views to exist in the inflated layout; if one is missing, a
	 * NullPointerException is thrown here.
	 */
	public final void clearViews() {
		titleView.setText("");
		valueView.setText("");
		inputView.setText("");
	}
}
