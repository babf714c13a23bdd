/*
 * Shows the overlay panel on click and calls bringToFront, which moves it to the end of its
 * parent's children so it is drawn above its siblings.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.app.resources.ViewIds;

 final class ShowOverlayClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ShowOverlayClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        this.controller.findViewById(ViewIds.overlayPanel).setVisibility(View.VISIBLE);
        this.controller.findViewById(ViewIds.overlayPanel).bringToFront();
    }
}
