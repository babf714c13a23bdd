/*
 * Applies the order model's upTick to OrderInputFragment2's order and redraws the fragment when
 * the attached view is tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class UpTickClickListener implements View.OnClickListener
{
    final OrderInputFragment2 fragment;
    UpTickClickListener(OrderInputFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // A throw from upTick skips the refresh, and any throw from either call is swallowed.
        try
        {
            this.fragment.getOrderInputModel().upTick();
            this.fragment.refresh();
        }
        catch(Throwable t)
        {

        }
    }
}
