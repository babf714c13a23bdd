/*
 * Slides a closed drawer partway into view after an edge touch. DragCallback.onEdgeTouched posts
 * it, and it reads that callback's helper, gravity and layout.
 */
package com.alrimex.reversedrawerlayout.library;

import android.view.Gravity;
import android.view.View;

final class PeekRunnable implements Runnable {
    final DragCallback callback;

    PeekRunnable(DragCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int edgeSize = this.callback.dragger.getEdgeSize();
        // Any gravity other than LEFT is handled as the right side.
        final boolean left = this.callback.gravity == Gravity.LEFT;

        final View toCapture;
        final int offset;
        if (left) {
            toCapture = this.callback.drawerLayout.findDrawerWithGravity(Gravity.LEFT);
            // The left target leaves edgeSize pixels showing: a 300 px drawer with an edgeSize of
            // 20 gives -280.
            offset = (toCapture != null ? -toCapture.getWidth() : 0) + edgeSize;
        } else {
            toCapture = this.callback.drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
            // The right target for a layout 1080 px wide with an edgeSize of 20 is 1060.
            offset = this.callback.drawerLayout.getWidth() - edgeSize;
        }

        // Only peek if it would mean making the drawer more visible and the drawer isn't locked
        if (toCapture != null &&
                ((left && toCapture.getLeft() < offset) ||
                        (!left && toCapture.getLeft() > offset)) &&
                this.callback.drawerLayout.getDrawerLockMode(toCapture) == 0) {
            final ReverseDrawerLayout.LayoutParams lp = (ReverseDrawerLayout.LayoutParams) toCapture.getLayoutParams();
            this.callback.dragger.smoothSlideViewTo(toCapture, offset, toCapture.getTop());
            // DragCallback.onViewCaptured clears this again once the user grabs the drawer.
            lp.isPeeking = true;
            this.callback.drawerLayout.invalidate();

            this.callback.closeOppositeDrawer();

            this.callback.drawerLayout.cancelChildViewTouch();
        }
    }
}
