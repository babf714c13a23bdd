/*
 * Refreshes the controller's bitmaps when run, releasing the current ones before calling
 * cacheBitmaps.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

 final class ReloadRunnable implements Runnable {
    final SLChartingViewController controller;

    ReloadRunnable(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void run() {
        this.controller.releaseBitmaps();
        this.controller.cacheBitmaps();
    }
}
