/*
 * Hides the view three levels above the clicked one by setting it GONE; that ancestor must be a
 * RelativeLayout or the cast throws ClassCastException.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.widget.RelativeLayout;

 final class HideParentClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    HideParentClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        ((RelativeLayout)v.getParent().getParent().getParent()).setVisibility(View.GONE);
    }
}
