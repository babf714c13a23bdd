/*
 * Applies a chart type picked from a list of rows. The second child of the clicked row is shown
 * and that of every other row hidden. The type number read from the clicked view's resource name
 * is stored in chartType and drawn, and the view's text is copied into the selectedcharttype
 * TextView. Finally the chart type panel is swapped for the settings panel.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.ViewIds;
import com.gartador.stocktrader.support.AppSession;

 final class ChartTypeClickListener implements View.OnClickListener {
    final SLChartingViewController controller;

    ChartTypeClickListener(
            final SLChartingViewController controller) {
        this.controller = controller;
    }
    public final void onClick(final View v) {
        String id = v.getResources().getResourceName(v.getId());

        // Assumes the clicked view sits in a row ViewGroup whose second child is the one shown,
        // and that every row in the grandparent is a ViewGroup with at least two children.
        ViewGroup group = (ViewGroup) v.getParent().getParent();
        for(int i = 0; i < group.getChildCount(); i++) {
            ((ViewGroup)group.getChildAt(i)).getChildAt(1).setVisibility(View.GONE);
        }
        ((ViewGroup)v.getParent()).getChildAt(1).setVisibility(View.VISIBLE);

        // the chart type is the last digit of the resource name
        this.controller.chartType = Integer.valueOf(id.substring(id.length()-1));
        // Only one trailing character is read, so types 0 to 9 are possible; a name ending in 3
        // draws type 3, while a non-digit would have made Integer.valueOf throw
        // NumberFormatException above.
        this.controller.showSeriesForType(this.controller.chartType);

        TextView tv = ((TextView)this.controller.findViewById(this.controller.getResources().
                getIdentifier(
                        "selectedcharttype",
                        "id",
                        AppSession.getInstance().getMainActivity().getPackageName())));
        tv.setText(((TextView)v).getText());

        this.controller.findViewById(ViewIds.chartTypePanel).setVisibility(View.GONE);
        this.controller.findViewById(ViewIds.settingsPanel).setVisibility(View.VISIBLE);
    }
}
