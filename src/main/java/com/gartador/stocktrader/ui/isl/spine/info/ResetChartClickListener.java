/*
 * Returns the chart to its chart type with no indicators. Any crosshair bitmap backgrounds are
 * faded to alpha 0, and the crosshair and the clicked button are hidden. Every selected indicator
 * is then cleared, the series for chartType are redrawn and panel visibility is updated.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class ResetChartClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ResetChartClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        if(this.controller.crosshairActive) {
            if(this.controller.priceChart.getBackground() != null) {
                this.controller.priceChart.getBackground().setAlpha(0);
                this.controller.volumeChart.getBackground().setAlpha(0);

                // These checks must run before selectedIndicators.clear() below; otherwise the RSI
                // and MACD backgrounds would never be faded.
                if(this.controller.selectedIndicators.contains(200)) {
                    this.controller.rsiChart.getBackground().setAlpha(0);
                }

                if(this.controller.selectedIndicators.contains(201)) {
                    this.controller.macdChart.getBackground().setAlpha(0);
                }
            }
        }

        this.controller.setCrosshairVisible(false);

        v.setVisibility(View.GONE);

        this.controller.selectedIndicators.clear();

        this.controller.showSeriesForType(this.controller.chartType);

        this.controller.updatePanelVisibility();
    }
}
