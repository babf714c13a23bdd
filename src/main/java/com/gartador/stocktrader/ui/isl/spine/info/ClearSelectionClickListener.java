/*
 * Deselects every indicator shown in chartContainer. Each child whose tag parses to an integer
 * found in selectedIndicators has that integer removed, and is then clicked programmatically so
 * its own click handler runs.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

 final class ClearSelectionClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ClearSelectionClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        for(int i = 0; i < this.controller.chartContainer.getChildCount(); i++) {
            View child = this.controller.chartContainer.getChildAt(i);
            // Untagged children are skipped; a tag that is not an integer string makes
            // Integer.valueOf throw NumberFormatException.
            if(child.getTag() != null) {
                if(this.controller.selectedIndicators.contains
                        (Integer.valueOf(child.getTag().toString()))) {
                    this.controller.selectedIndicators.remove(Integer.valueOf(child.getTag().toString()));
                    child.performClick();
                }
            }
        }
    }
}
