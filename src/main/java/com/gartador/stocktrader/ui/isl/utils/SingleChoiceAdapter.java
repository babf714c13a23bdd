/*
 * Adapts an array of strings into a single-choice list: each row is a newly inflated LIST_ITEM
 * layout whose first child shows the text and whose second child is visible only when that text
 * equals the selected item. Each row carries its position as tag and a TagClickListener over this
 * adapter, while itemClickListener holds the selection callback.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.res.LayoutIds;

public final class SingleChoiceAdapter 
	extends ArrayAdapter<String> {
	
	private Context context;
	private String[] items;
	/**
	 * Selection is matched by text, so duplicate strings mark every matching row.
	 */
	private String selectedItem = "";

	SelectionCallback itemClickListener;
	int selectedPosition = -1;

	public SingleChoiceAdapter(Context context, String[] items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		// items must be non-empty here; the first item starts as the selected text while
		// selectedPosition stays -1.
		selectedItem = items[0];
	}
	
	public final void setSelectedPosition(int position) {
		// Out-of-range positions are ignored; a valid one updates both fields and redraws through
		// notifyDataSetChanged.
		if (items != null && position >= 0 && position < items.length) {
			this.selectedPosition = position;
			selectedItem = items[position];
			this.notifyDataSetChanged();
		}
	}
	
	public final void setSelectedPositionNoNotify(int position) {
		// Stores the position even when it is out of range, updates the text only for a valid one,
		// and never redraws.
		this.selectedPosition = position;

		if (items != null && position >= 0 && position < items.length) {
			selectedItem = items[position];
		}
	}
	
	public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // A new row is inflated on every call; the passed-in view is not reused.
        RelativeLayout customView = (RelativeLayout) inflater.inflate(LayoutIds.LIST_ITEM, parent, false);
        customView.setTag(position);
        
        String itemText = "";
        
        if (items != null && position < items.length) {
        	itemText = items[position];
        }
        
        ((TextView) customView.getChildAt(0)).setText(itemText);
        
        if (selectedItem != null && selectedItem.equals(itemText)) {
        	customView.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
        	customView.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        
     	customView.setOnClickListener(new TagClickListener(this));
      
     	return customView;
	}
	
	public final void setOnItemClickListener(SelectionCallback listener) {
		itemClickListener = listener;
	}
}
