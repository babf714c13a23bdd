/*
 * Places the two RSI labels at the right end of the RSI chart's bottom axis. The overbought
 * label's bottom edge goes on the left-axis pixel for 70 and the oversold label's top edge on the
 * pixel for 30. Both labels are activated first; if the overbought label has zero width, both get
 * left 10000 instead of a computed position.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

 final class MarkerPositioner implements Runnable {
    final SLChartingViewController controller;

    MarkerPositioner(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void run() {
        this.controller.overboughtLabel.setActive(true);
        this.controller.oversoldLabel.setActive(true);

        if(this.controller.overboughtLabel.getWidth() == 0) {
            this.controller.overboughtLabel.setLeft(10000);
            this.controller.oversoldLabel.setLeft(10000);
        } else {
            // E.g. with the axis maximum at pixel 600 and a label width of 80, left is 520, so the
            // right edge meets the axis end; with 70 at pixel 120 and a height of 30, top is 90.
            this.controller.overboughtLabel.setLeft(
                    this.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(this.controller.rsiChart.getAxes().getBottom().getMaximum()) -
                            this.controller.overboughtLabel.getWidth());
            this.controller.overboughtLabel.setTop(
                    this.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(70.0) - this.controller.overboughtLabel.getHeight());

            this.controller.oversoldLabel.setLeft(
                    this.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(this.controller.rsiChart.getAxes().getBottom().getMaximum()) -
                            this.controller.oversoldLabel.getWidth());
            this.controller.oversoldLabel.setTop(
                    this.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(30.0));

            this.controller.overboughtLabel.setActive(true);
            this.controller.oversoldLabel.setActive(true);
        }
    }
}
