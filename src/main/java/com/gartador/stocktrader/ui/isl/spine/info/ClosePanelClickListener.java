/*
 * Hides the panel that holds the pressed button, then rebuilds the controller's indicator list.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.widget.RelativeLayout;

final class ClosePanelClickListener implements View.OnClickListener {
	final SLChartingViewController controller;
	
	ClosePanelClickListener(SLChartingViewController parent) {
		this.controller = parent;
	}
	
	public final void onClick(View btnPressed) {
		// The panel is the button's great-grandparent, so this cast depends on that exact nesting
		// of layouts.
		RelativeLayout panel = (RelativeLayout)btnPressed.getParent().getParent().getParent();
		panel.setVisibility(View.GONE);
		
		controller.buildIndicatorList();
	}
}
