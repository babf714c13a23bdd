/*
 * Click handler that calls downTick on the fragment's order input model and then redraws the
 * fragment with refresh.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class OrderInputFragment2ClickListener implements View.OnClickListener {
    final OrderInputFragment2 fragment;

    OrderInputFragment2ClickListener(OrderInputFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // If downTick throws, refresh is skipped and the error is swallowed without any output.
        try {
            this.fragment.getOrderInputModel().downTick();
            this.fragment.refresh();
        } catch (Throwable th) {
        }
    }
}
