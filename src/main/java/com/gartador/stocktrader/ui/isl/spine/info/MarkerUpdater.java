/*
 * Repositions the RSI labels as MarkerPositioner does, then schedules a refresh and dismisses the
 * MessageDialog. The guard is the bottom axis's pixel for its maximum rather than the label width.
 * When that pixel is 0, the labels keep their current position and active state, while the refresh
 * and dismissal still happen.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import com.gartador.stocktrader.ui.isl.utils.MessageDialog;

 final class MarkerUpdater implements Runnable {
    final SLChartingViewController controller;

    MarkerUpdater(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void run() {
        if(this.controller.rsiChart.getAxes().getBottom().
                calcXPosValue(this.controller.rsiChart.getAxes().getBottom().getMaximum()) != 0) {
            // Left is the axis-end pixel minus the label width, so each label's right edge lines
            // up with the end of the axis; e.g. 600 and 80 give 520.
            this.controller.overboughtLabel.setLeft(
                    this.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(this.controller.rsiChart.getAxes().getBottom().getMaximum()) -
                            this.controller.overboughtLabel.getWidth());
            this.controller.overboughtLabel.setTop(
                    this.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(70.0) - this.controller.overboughtLabel.getHeight());
            this.controller.overboughtLabel.setActive(true);

            this.controller.oversoldLabel.setLeft(
                    this.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(this.controller.rsiChart.getAxes().getBottom().getMaximum()) -
                            this.controller.oversoldLabel.getWidth());
            this.controller.oversoldLabel.setTop(
                    this.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(30.0));
            this.controller.oversoldLabel.setActive(true);
        }

        this.controller.scheduleRefresh();

        MessageDialog.getInstance().dismiss();
    }
}
