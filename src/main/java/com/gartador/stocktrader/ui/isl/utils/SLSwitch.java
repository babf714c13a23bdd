/*
 * Builds a row of equal-width toggle buttons acting as a segmented switch, configured from XML
 * attributes for count, entry texts, backgrounds and a 1-based selected index. All buttons share
 * one checked-change listener, which is attached after each button's default state is set.
 * setSelectedIndex detaches that listener while it checks the button at the index and unchecks the
 * rest, and updateButtonAppearance swaps the text appearance to mark which one is checked.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import com.library.res.DrawableIds;
import com.library.res.StyleableIds;
import com.library.res.TextAppearanceIds;

public class SLSwitch extends LinearLayout {
	public List<ToggleButton> buttons;
	SwitchSelectionListener listener;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SwitchCheckListener(this);
	
	public SLSwitch(Context context) {
		this(context, null);
	}
	
	public SLSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// set orientation
		setOrientation(LinearLayout.HORIZONTAL);
		
		// read attributes
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SWITCH_ATTRS);
		
		TypedValue entriesVal = new TypedValue();
		String[] entries = null;
		if (a.getValue(StyleableIds.ENTRIES, entriesVal)) {
			entries = context.getResources().getStringArray(entriesVal.resourceId); 
		}
		
		// The attribute is 1-based with default 1: 3 selects the third button, the default selects
		// the first, and 0 gives -1 so none starts checked.
		int selectedIndex = a.getInteger(StyleableIds.SELECTED_INDEX, 1) - 1;
		
		TypedArray backgroundArr = null;
		TypedValue backgroundsVal = new TypedValue();
		if (a.getValue(StyleableIds.BACKGROUNDS, backgroundsVal)) {
			backgroundArr = context.getResources().obtainTypedArray(backgroundsVal.resourceId);
		}
		
		// The count defaults to 2 and is independent of the arrays: a button with no entry gets
		// empty text and one with no background gets DEFAULT_BACKGROUND.
		int count = a.getInteger(StyleableIds.COUNT, 2);
		// Every value is read from a before this recycle; backgroundArr is a separate TypedArray
		// recycled after the loop.
		a.recycle();
		
		// create views
		buttons = new ArrayList<ToggleButton>();
		
		for (int i = 0; i < count; i++) {
			 // create params
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
	
			// create button
			ToggleButton button = new ToggleButton(context);
			button.setLayoutParams(params);
			
			// set properties
			button.setEnabled(true);
			button.setClickable(true);
			// Null on and off texts keep ToggleButton from overwriting the entry text set below
			// whenever the checked state changes.
			button.setTextOff(null);
			button.setTextOn(null);
			button.setSingleLine(true);
			button.setPadding(0, 2, 0, 2);
			button.setGravity(Gravity.CENTER);
			
			//set text
			String text = "";
			if (entries != null && entries.length > i) {
				text = entries[i];
			}
			button.setText(text);
		
			// select default state	    	
			button.setChecked(i == selectedIndex);
			
			// set background
			int background = DrawableIds.DEFAULT_BACKGROUND;
			if (backgroundArr != null && backgroundArr.length() > i) {
				background = backgroundArr.getResourceId(i, DrawableIds.DEFAULT_BACKGROUND);
			}
			button.setBackgroundResource(background);
			
			// attach listener
			button.setOnCheckedChangeListener(checkedChangeListener);
			
			// update appearance
			if (!isInEditMode()) {
				updateButtonAppearance(button);
			}
			
			// add button
			addView(button);
			buttons.add(button);
		}
		
		if (backgroundArr != null) {
			backgroundArr.recycle();
		}
	}
	
	final void updateButtonAppearance(ToggleButton button) {
		if (button.isChecked()) {
			button.setTextAppearance(getContext(), TextAppearanceIds.SELECTED_TEXT_APPEARANCE);
		} else {
			button.setTextAppearance(getContext(), TextAppearanceIds.UNSELECTED_TEXT_APPEARANCE);
		}
	}
	
	public void setListener(SwitchSelectionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the index of the first checked button, or -1 when none is checked.
	 */
	public int getSelectedIndex() {
		for (ToggleButton button : buttons) {
			if (button.isChecked()) {
				return buttons.indexOf(button);
			}
		}
		
		return -1;
	}
	
	public void setSelectedIndex(int index) {
		for (ToggleButton button : buttons) {
			// The shared listener is detached around setChecked so this programmatic change fires
			// no callback, then reattached.
			button.setOnCheckedChangeListener(null);
			
			// An index outside 0 to count - 1 leaves every button unchecked.
			if (buttons.indexOf(button) == index) {
				button.setChecked(true);	
			} else {
				button.setChecked(false);
			}
			
			updateButtonAppearance(button);
			button.setOnCheckedChangeListener(checkedChangeListener);
		}
	}
}
