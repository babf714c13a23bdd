/*
 * Lowers one indicator parameter by one, updating both the shown text and the string stored in
 * controller.selectedParams.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.widget.TextView;

final class DecreaseClickListener implements View.OnClickListener {
	private final TextView valueView;
	private final int position;
	final SLChartingViewController controller;
	
	DecreaseClickListener(SLChartingViewController parent, int position, TextView valueView) {
		this.controller = parent;
		this.position = position;
		this.valueView = valueView;
	}

	public final void onClick(View btnPressed) {
		// The button's tag holds the parameter's index within the list at position, e.g. tag "1"
		// picks the second value.
		Integer pressedIndex = Integer.valueOf(btnPressed.getTag().toString());
		Integer value = Integer.valueOf(controller.selectedParams.get(position).get(pressedIndex));
	
		// The value never drops below 2: a 3 becomes 2, and a 2 stays 2.
		if (value > 2) {
			valueView.setText(String.valueOf(value - 1));
			controller.selectedParams.get(position).set(pressedIndex, String.valueOf(value - 1));
		}
	}
}
