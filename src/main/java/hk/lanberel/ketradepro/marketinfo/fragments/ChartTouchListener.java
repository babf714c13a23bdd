/*
 * Refreshes the quote fragment's amount view each time a touch on the chart ends; action 1 is
 * MotionEvent.ACTION_UP.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.MotionEvent;
import android.view.View;

final class ChartTouchListener implements View.OnTouchListener {
    final QuoteFragment owner;

    ChartTouchListener(QuoteFragment quoteFragment) {
        owner = quoteFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (1 == event.getAction())
            owner.updateAmountView();
        // Returning true consumes every touch event, so the view's own touch handling never runs.
        return true;
    }
}
