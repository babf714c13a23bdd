/*
 * Removes every child view from the controller's chartContainer when run, undoing the additions
 * made by AddOverlayRunnable and AddViewRunnable.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

 final class ClearOverlaysRunnable implements Runnable {
    final SLChartingViewController controller;

    ClearOverlaysRunnable(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void run() {
        this.controller.chartContainer.removeAllViews();
    }
}
