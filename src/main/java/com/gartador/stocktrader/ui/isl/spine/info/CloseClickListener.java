/*
 * Calls finish() on the controller for any click, ignoring which view was clicked.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class CloseClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    CloseClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        this.controller.finish();
    }
}
