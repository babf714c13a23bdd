/*
 * Applies the results of a DataLoader run to the views after it is posted to the UI handler. The
 * cursor button is shown only for period 0 or 1 (any period above 1 hides it), and the series for
 * chartType are redrawn. When quoteRecords holds data, chartsContainer's first child is shown and
 * its second hidden; when it is null or empty, the reverse. It then schedules the next refresh and
 * dismisses the MessageDialog.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.gartador.stocktrader.ui.isl.utils.MessageDialog;

 final class DataLoadFinisher implements Runnable {
    final DataLoader outer;

    DataLoadFinisher(
     final DataLoader dataLoadr) {
        outer = dataLoadr;
    }
    public final void run() {
        if(outer.controller.period > 1) {
            outer.controller.cursorButton.setVisibility(View.INVISIBLE);
        } else {
            outer.controller.cursorButton.setVisibility(View.VISIBLE);
        }

        outer.controller.getData();

        outer.controller.showSeriesForType(outer.controller.chartType);

        if(outer.controller.quoteRecords != null && outer.controller.quoteRecords.size() != 0) {
            outer.controller.updatePanelVisibility();

            outer.controller.chartsContainer.getChildAt(0).setVisibility(View.VISIBLE);
            outer.controller.chartsContainer.getChildAt(1).setVisibility(View.INVISIBLE);
        } else {
            outer.controller.chartsContainer.getChildAt(0).setVisibility(View.INVISIBLE);
            outer.controller.chartsContainer.getChildAt(1).setVisibility(View.VISIBLE);
        }

        outer.controller.scheduleRefresh();

        MessageDialog.getInstance().dismiss();
    }
}
