/*
 * Replaces the selected indicator's edited parameters with the current values from indicatorModel,
 * then redraws that indicator's parameter view.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ResetClickListener implements View.OnClickListener {
	final SLChartingViewController controller;
	
	ResetClickListener(SLChartingViewController parent) {
		this.controller = parent;
	}
	
	public final void onClick(View btnPressed) {
		// The old list is removed and a new one put under the same key, selectionCount.
		controller.selectedParams.remove(controller.selectionCount);
		
		Map currentIndicator = (Map)
									controller.indicatorModel.indicatorParams
									.get(controller.selectionCount);
		
		List<String> indicatorDefaultArray = new ArrayList<String>();					
		int paramCount = 1;
		
		// collect the current value of every parameter in use
		while (paramCount <= 3) {
			// Keys "1 max" to "3 max" must all be present; a max of 0 marks an unused slot, so the
			// list keeps only used parameters in order, e.g. maxes 20, 0, 9 yield two values.
			Integer maxValue = Integer.valueOf(currentIndicator.get(paramCount + " max").toString());
			
			if (maxValue != 0) {
				String currentValue = currentIndicator.get(paramCount + " current").toString();
				indicatorDefaultArray.add(currentValue);
			}
			
			paramCount++;
		}
		
		// set default values
		controller.selectedParams.put(controller.selectionCount, indicatorDefaultArray);
		
		controller.showIndicatorParams(controller.selectionCount);
	}
}
