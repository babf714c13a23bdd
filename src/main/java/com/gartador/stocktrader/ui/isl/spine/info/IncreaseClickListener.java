/*
 * Raises one indicator parameter by one, up to a per-parameter maximum taken from maxValues,
 * updating the shown text and controller.selectedParams.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

final class IncreaseClickListener implements View.OnClickListener {
	private final TextView valueView;
	private final int position;
	final SLChartingViewController controller;
	private final HashMap maxValues;
	
	IncreaseClickListener(SLChartingViewController parent, int position, HashMap maxValues, TextView valueView) {
		this.controller = parent;
		this.position = position;
		this.maxValues = maxValues;
		this.valueView = valueView;
	}

	public final void onClick(View btnPressed) {
		Integer pressedIndex = Integer.valueOf(btnPressed.getTag().toString());
		Integer value = Integer.valueOf(controller.selectedParams.get(position).get(pressedIndex));
		// Keys are 1-based while tags are 0-based; pressedIndex + 1 is added before the string
		// join, so tag "0" reads key "1 max".
		Integer maxValue = Integer.valueOf(maxValues.get(pressedIndex + 1 + " max").toString());
		
		// A value already at the maximum stays as it is.
		if (value < maxValue) {
			valueView.setText(String.valueOf(value + 1));
			controller.selectedParams.get(position).set(pressedIndex, String.valueOf(value + 1));
		}
	}
}
