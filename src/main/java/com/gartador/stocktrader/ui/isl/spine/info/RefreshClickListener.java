package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class RefreshClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    RefreshClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    /**
     * Reloads without showing the dialog, hiding the settings panel or unlocking touch. The cached
     * split of the full range is dropped first, so every period fetches again.
     */
    public final void onClick(final View v) {
        this.controller.reloadRequested = false;
        this.controller.reload();
    }
}
