/*
 * Reveals the RSI panel and container and positions the overbought and oversold labels on the RSI
 * chart; ToggleSelectionClickListener posts it when indicator 200 is selected. The container is
 * found in the main activity and brought to the front of its parent so it draws over its siblings.
 * Label placement matches MarkerPositioner: if the overbought label has zero width, both labels
 * get left 10000. Otherwise each right edge sits at the bottom axis's maximum and the labels take
 * the pixels for 70 and 30.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.app.resources.ViewIds;
import com.gartador.stocktrader.support.AppSession;

 final class ShowMarkersRunnable implements Runnable {
    final ToggleSelectionClickListener outer;

    ShowMarkersRunnable(
     final ToggleSelectionClickListener clickListener) {
        outer = clickListener;
    }
    public final void run() {
        outer.controller.rsiPanel.setVisibility(View.VISIBLE);
        AppSession.getInstance().getMainActivity().findViewById(ViewIds.rsiContainer).setVisibility(View.VISIBLE);
        AppSession.getInstance().getMainActivity().findViewById(ViewIds.rsiContainer).bringToFront();
        outer.controller.overboughtLabel.setActive(true);
        outer.controller.oversoldLabel.setActive(true);

        if(outer.controller.overboughtLabel.getWidth() == 0) {
            outer.controller.overboughtLabel.setLeft(10000);
            outer.controller.oversoldLabel.setLeft(10000);
        } else {
            outer.controller.overboughtLabel.setLeft(
                    outer.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(outer.controller.rsiChart.getAxes().getBottom().
                                    getMaximum()) -
                            outer.controller.overboughtLabel.getWidth());
            // Subtracting the height puts the label's bottom edge on the 70 pixel, e.g. 120 minus
            // height 30 gives top 90; the oversold label below uses the 30 pixel unchanged as its
            // top.
            outer.controller.overboughtLabel.setTop(
                    outer.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(70.0) -
                            outer.controller.overboughtLabel.getHeight());

            outer.controller.oversoldLabel.setLeft(
                    outer.controller.rsiChart.getAxes().getBottom().
                            calcXPosValue(outer.controller.rsiChart.getAxes().
                                    getBottom().getMaximum()) -
                            outer.controller.oversoldLabel.getWidth());
            outer.controller.oversoldLabel.setTop(
                    outer.controller.rsiChart.getAxes().getLeft().
                            calcYPosValue(30.0));

            outer.controller.overboughtLabel.setActive(true);
            outer.controller.oversoldLabel.setActive(true);
        }
    }
}
