/*
 * Shows the chart type panel on click and brings it to the front of its parent, so it draws over
 * sibling views until ChartTypeClickListener sets it GONE.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.app.resources.ViewIds;

 final class ShowPanelClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ShowPanelClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        this.controller.findViewById(ViewIds.chartTypePanel).setVisibility(View.VISIBLE);
        this.controller.findViewById(ViewIds.chartTypePanel).bringToFront();
    }
}
