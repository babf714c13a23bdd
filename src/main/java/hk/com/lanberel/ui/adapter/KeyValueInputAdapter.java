/*
 * Renders KeyValueInputListEntryModel entries as rows that show a read-only value, offer an
 * editable field, or disappear, depending on each entry's type. getView inflates a row or recycles
 * one and caches its views in a KeyValueInputHolder. For input rows it attaches a ValueTextWatcher
 * that writes typed text back into the entry, so the list given to setDataObject ends up holding
 * the user's edits. The watcher from the row's previous binding is removed before the row is
 * cleared and refilled.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;

public final class KeyValueInputAdapter extends BaseAdapter {
	
	static String titleKey = "Title";	
	static String valueKey = "Value";
	
	/**
	 * Held by reference; edits typed into input rows are written into these same entry objects.
	 */
	private ArrayList<KeyValueInputListEntryModel> items = null;	
	private EventHandler callback;
	protected int cellLayoutResourceId = 0;
	
	public final void setCallback (EventHandler cb) {
		callback = cb;
	}
	
	public final void setCellLayoutResourceId(int id) { 
		cellLayoutResourceId = id;
	}

	public final void setListActionInterface (EventHandler evt) {
		callback = evt;
	}
	
	public final void setDataObject(ArrayList<KeyValueInputListEntryModel> array) {
		items = array;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		KeyValueInputHolder holder = null;
		if (this.items == null) {
			return null;
		}
		else if (position >= this.items.size()) {
			return null;
		}
		if (cell == null) {
			// A positive id selects the caller's layout; otherwise the built-in key-value row is
			// used.
			if (cellLayoutResourceId > 0) {
				cell = ViewContext.getInstance().getLayoutInflater().inflate(cellLayoutResourceId, parent, false);
			}
			else {
				cell = ViewContext.getInstance().getLayoutInflater().inflate(LayoutIds.cell_key_value_input, parent, false);
			}
			holder = new KeyValueInputHolder();
			cell.setTag(holder);
		    holder.titleView = (TextView) cell.findViewById(ViewIds.title_label);
		    holder.valueView = (TextView) cell.findViewById(ViewIds.value_label);
		    holder.inputView = (EditText) cell.findViewById(ViewIds.value_input);
		    holder.position = position;
		}
		else {
			holder = (KeyValueInputHolder) cell.getTag();
		}
		// Detach the watcher of a previous binding so clearing the input does not overwrite entry values
		if (holder.textWatcher != null) {
			holder.inputView.removeTextChangedListener(holder.textWatcher);
			holder.textWatcher = null;
		}
		// rowView is the whole cell, so a hidden entry collapses the entire row, not just its
		// value views.
		holder.rowView = cell;
		holder.entry = this.items.get(position);
	
        holder.clearViews();
        try {
        	
        	holder.clearViews();
        	
			holder.titleView.setText(holder.entry.title);

			// Type matching is case-sensitive. An unrecognised type changes no visibility, so a
			// recycled row keeps whatever the previous entry set. A null type throws into the
			// catch below.
			if (holder.entry.type.equals("text")) {
				holder.valueView.setVisibility(View.VISIBLE);
				holder.inputView.setVisibility(View.GONE);
				holder.rowView.setVisibility(View.VISIBLE);
				holder.valueView.setText(holder.entry.value);
			} else if (holder.entry.type.equals("input")) {
				holder.valueView.setVisibility(View.GONE);
				holder.inputView.setVisibility(View.VISIBLE);
				holder.rowView.setVisibility(View.VISIBLE);
				// The text is filled in before the new watcher is attached, so loading the stored
				// value does not write back into the entry.
				holder.inputView.setText(holder.entry.value);
				holder.inputView.setTag(holder.entry);
				holder.textWatcher = new ValueTextWatcher(holder);
				holder.inputView.addTextChangedListener(holder.textWatcher);
			} else if (holder.entry.type.equals("hidden")) {
				holder.valueView.setVisibility(View.GONE);
				holder.inputView.setVisibility(View.GONE);
				// Only hidden rows set rowView to GONE, and the text and input branches set it
				// back to VISIBLE, so a recycled hidden row reappears when it is rebound to a
				// visible entry.
				holder.rowView.setVisibility(View.GONE);
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
        
        // Every row gets the even background colour; this adapter does not alternate colours.
        cell.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.cell_background_even));
		return cell;
	}

	
}
