package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class RefreshClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    RefreshClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    /**
     * Reloads without showing the dialog, hiding the settings panel or unlocking touch.
     */
    public final void onClick(final View v) {
        this.controller.reload();
    }
}
