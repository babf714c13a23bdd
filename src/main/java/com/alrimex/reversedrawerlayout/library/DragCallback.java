/*
 * Drives drag gestures for one drawer side of ReverseDrawerLayout through a ViewDragHelper. The
 * layout creates it with a gravity and must call setDragger before any drag events arrive, because
 * the drag-state, release, edge-drag and peek paths all use that helper. As a drawer moves,
 * onViewPositionChanged turns its left edge into an open fraction that is stored on the layout. On
 * release the drawer settles either fully open or at its closed position. An edge touch posts
 * PeekRunnable after 160 ms, cancelPeek removes it, and capturing a drawer closes the one on the
 * other side.
 */
package com.alrimex.reversedrawerlayout.library;

import android.support.v4.widget.ViewDragHelper;
import android.view.Gravity;
import android.view.View;

final class DragCallback extends ViewDragHelper.Callback {

    /**
     * Null until setDragger is called; the layout assigns it after it creates the helper with this
     * callback.
     */
    ViewDragHelper dragger;

    final int gravity;

    final ReverseDrawerLayout drawerLayout;
    /**
     * Posted on the layout by onEdgeTouched and removed by cancelPeek; removeCallbacks drops every
     * pending post of it.
     */
    private final Runnable peekRunnable = new PeekRunnable(this);

    public DragCallback(ReverseDrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
    }

    public final void setDragger(ViewDragHelper dragger) {
        this.dragger = dragger;
    }

    public final void cancelPeek() {
        this.drawerLayout.removeCallbacks(this.peekRunnable);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // A plain drag can grab only a drawer view on this callback's side whose lock mode is 0.
        return ReverseDrawerLayout.isDrawerView(child) &&
                this.drawerLayout.checkDrawerViewGravity(child, this.gravity) &&
                this.drawerLayout.getDrawerLockMode(child) == 0;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.drawerLayout.updateDrawerState(state, this.dragger.getCapturedView());
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        final int childWidth = view.getWidth();

        // Offset is how open the drawer is, therefore left/right values
        // are reversed from one another.
        float offset;
        if (this.drawerLayout.checkDrawerViewGravity(view, Gravity.LEFT)) {
            // Example: a 300 px left drawer at left -150 gives (300 - 150) / 300 = 0.5, and at
            // -300 it gives 0.
            offset = (float) (childWidth + left) / childWidth;
        } else {
            final int width = this.drawerLayout.getWidth();
            // Example: with a layout 1080 px wide, a 300 px right drawer at left 930 gives (1080 -
            // 930) / 300 = 0.5.
            offset = (float) (width - left) / childWidth;
        }

        this.drawerLayout.setDrawerViewOffset(view, offset);
        // Only a drawer that is fully closed, with an offset of exactly 0, is hidden.
        view.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
        this.drawerLayout.invalidate();
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        ((ReverseDrawerLayout.LayoutParams) view.getLayoutParams()).isPeeking = false;

        this.closeOppositeDrawer();
    }

    final void closeOppositeDrawer() {
        // Any gravity other than LEFT counts as the right side, so its opposite is LEFT.
        final int gravity = (this.gravity == Gravity.LEFT) ? Gravity.RIGHT : Gravity.LEFT;
        final View openDrawerView = this.drawerLayout.findDrawerWithGravity(gravity);
        if (openDrawerView != null) {
            this.drawerLayout.closeDrawer(openDrawerView);
        }
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        final float offset = ReverseDrawerLayout.getDrawerViewOffset(view);

        final int childWidth = view.getWidth();
        int left;

        if (this.drawerLayout.checkDrawerViewGravity(view, Gravity.LEFT)) {
            // Because && binds tighter than ||, the drawer opens on a rightward fling, or with no
            // fling when it is more than half open. Otherwise it closes, leaving
            // closedDrawerVisibleWidth pixels on screen.
            left = xvel > 0 || xvel == 0 && offset > .5f ? 0 : -childWidth + this.drawerLayout.closedDrawerVisibleWidth;
        } else {
            final int width = this.drawerLayout.getWidth();

            // Mirror of the left case: a leftward fling, or no fling with the drawer more than
            // half open, settles it open.
            if (xvel < 0 || xvel == 0 && offset > .5f) {
                left = width - childWidth;
            } else {
                left = width - this.drawerLayout.closedDrawerVisibleWidth;
            }
        }

        // Only the horizontal target changes; the drawer keeps its current top.
        this.dragger.settleCapturedViewAt(left, view.getTop());
        this.drawerLayout.invalidate();
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final boolean onEdgeLock(int edgeFlags) {
        // Edges never lock, so edge drags keep reaching onEdgeDragStarted.
        return false;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View toCapture;
        // The side is taken from the touched edge, not from this callback's gravity.
        if ((edgeFlags & ViewDragHelper.EDGE_LEFT) == ViewDragHelper.EDGE_LEFT) {
            toCapture = this.drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        } else {
            toCapture = this.drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
        }

        if (toCapture != null &&
                this.drawerLayout.getDrawerLockMode(toCapture) == 0) {
            this.dragger.captureChildView(toCapture, pointerId);
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        if (this.drawerLayout.checkDrawerViewGravity(child, Gravity.LEFT)) {
            // Keeps a left drawer between fully off screen (-width) and fully open (0).
            return Math.max(-child.getWidth(), Math.min(left, 0));
        } else {
            final int width = this.drawerLayout.getWidth();

            // Keeps a right drawer between fully open (layout width minus drawer width) and fully
            // off screen (layout width).
            return Math.max(width - child.getWidth(), Math.min(left, width));
        }
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top blocks all vertical movement.
        return child.getTop();
    }
}
