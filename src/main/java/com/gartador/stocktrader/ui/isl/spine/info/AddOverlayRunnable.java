/*
 * Adds the RelativeLayout captured at construction to the controller's chartContainer when run, so
 * the insertion can be posted as a Runnable instead of made in place.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.widget.RelativeLayout;

 final class AddOverlayRunnable implements Runnable {
    final SLChartingViewController controller;
    private final RelativeLayout layout;

    AddOverlayRunnable(
     final SLChartingViewController controller, final RelativeLayout container) {
        this.controller = controller;
        layout = container;
    }
    public final void run() {
        controller.chartContainer.addView(layout);
    }
}
