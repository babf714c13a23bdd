/*
 * Handles a click by showing the shared MessageDialog, hiding the main activity's settings panel,
 * clearing touchLocked and reloading the controller. The reset button is made visible only when at
 * least one indicator is selected; with none selected its visibility is left as it was.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;

import com.app.resources.ViewIds;
import com.gartador.stocktrader.support.AppSession;
import com.gartador.stocktrader.ui.isl.utils.MessageDialog;

 final class ChartPanelClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ChartPanelClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        MessageDialog.getInstance().show();

        ((View)AppSession.getInstance().getMainActivity().findViewById(ViewIds.settingsPanel)).setVisibility(View.GONE);
        this.controller.touchLocked = false;
        if(this.controller.selectedIndicators.size() > 0){
            this.controller.resetButton.setVisibility(View.VISIBLE);
        }

        this.controller.reload();
    }
}
