/*
 * Toggles one indicator on click, using the given ImageButton's visibility as the selection state,
 * with GONE meaning unselected. Selecting shows the checked icon and the button and adds the tag's
 * integer to selectedIndicators, posting ShowMarkersRunnable for tag 200; deselecting reverses
 * this. The reset button is shown while any indicator is selected and is never hidden here.
 */
package com.gartador.stocktrader.ui.isl.spine.info;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.app.resources.DrawableIds;
import com.app.resources.ViewIds;
import com.gartador.stocktrader.support.AppSession;

 final class ToggleSelectionClickListener implements View.OnClickListener {
    final SLChartingViewController controller;
    private final ImageButton button;
    private final ImageView imageView;

    ToggleSelectionClickListener(
     final SLChartingViewController controller, final ImageButton checkView, final ImageView parentView) {
        this.controller = controller;
        button = checkView;
        imageView = parentView;
    }
    public final void onClick(final View v) {
        if(button.getVisibility() == View.GONE) {
            imageView.setImageResource(DrawableIds.checkedIcon);
            button.setVisibility(View.VISIBLE);
            controller.selectedIndicators.add
                    (Integer.valueOf(v.getTag().toString()));
            // The tag is compared as text, so only exactly "200" posts the runnable; new Handler()
            // queues it on the current thread's looper, so it runs after this click returns.
            if(v.getTag().toString().equals("200")) {
                new Handler().post(new ShowMarkersRunnable(this));
            }
        } else {
            imageView.setImageResource(DrawableIds.uncheckedIcon);
            button.setVisibility(View.GONE);
            controller.selectedIndicators.remove
                    (Integer.valueOf(v.getTag().toString()));
        }

        if(controller.selectedIndicators.size() > 0) {
            ((View) AppSession.getInstance().getMainActivity().findViewById(
                    ViewIds.resetButton)).setVisibility(View.VISIBLE);
        }
    }
}
