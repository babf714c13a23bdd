/*
 * Opens the host fragment's search dialog when a touch on the attached view ends, and consumes
 * every touch event it receives.
 */
package hk.com.lanberel.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ActionUpTouchListener implements android.view.View.OnTouchListener
{
    final QuoteOrderInputFragment host;
    ActionUpTouchListener(QuoteOrderInputFragment orderInputFragment)
    {
        this.host = orderInputFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 1 is MotionEvent.ACTION_UP, so the dialog opens once per tap, on release rather
        // than on press.
        if(1 == motionevent.getAction())
        {
            this.host.showSearchDialog();
        }
        // Returning true consumes down, move and up events alike, so the view's own touch handling
        // does not run.
        return true;
    }
}
