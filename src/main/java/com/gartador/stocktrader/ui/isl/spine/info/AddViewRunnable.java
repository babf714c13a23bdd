/*
 * When run, appends the RelativeLayout given at construction to the controller's chartContainer,
 * letting callers queue the insertion as a Runnable.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.widget.RelativeLayout;

 final class AddViewRunnable implements Runnable {
    final SLChartingViewController controller;
    private final RelativeLayout layout;

    AddViewRunnable(
     final SLChartingViewController controller, final RelativeLayout container) {
        this.controller = controller;
        layout = container;
    }
    public final void run() {
        controller.chartContainer.addView(layout);
    }
}
