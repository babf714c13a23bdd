/*
 * Removes the indicator whose integer is in the clicked view's tag from selectedIndicators, then
 * updates panel visibility, rebuilds the indicator list and schedules a refresh. An integer that
 * is not in the set changes nothing, but the follow-up calls still run.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class IndicatorRemoveClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    IndicatorRemoveClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        Integer value = Integer.valueOf(v.getTag().toString());
        this.controller.selectedIndicators.remove(value);

        this.controller.updatePanelVisibility();

        this.controller.buildIndicatorList();

        this.controller.scheduleRefresh();
    }
}
