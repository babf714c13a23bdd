/*
 * Reads an integer from the tag of the clicked view's parent, which must be a RelativeLayout, and
 * opens the indicator parameters for it through showIndicatorParams; a non-integer tag throws
 * NumberFormatException.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.widget.RelativeLayout;

 final class SelectPeriodClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    SelectPeriodClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        String c = ((RelativeLayout)v.getParent()).getTag().toString();
        // selectionCount is stored before showIndicatorParams is called with it.
        this.controller.selectionCount = Integer.valueOf(c);
        this.controller.showIndicatorParams(this.controller.selectionCount);
    }
}
