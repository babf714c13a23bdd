/*
 * Drives a ReverseDrawerLayout holding a full-size content child and a 200-wide left drawer inside
 * a Robolectric activity. Each step lays the layout out at 480 by 800 and triggers an open, close
 * or tap. It then advances the main looper frame by frame with computeScroll, so the slide
 * finishes before the drawer's left edge is read. The saved state is pushed through a Parcel
 * before it is restored into a fresh layout with the same id.
 */
package com.alrimex.reversedrawerlayout.library;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening and closing the left drawer (it settles fully out, then back to its closed part
 * showing), the open drawer coming back after the state is saved, parcelled and restored, and a
 * drawer locked open staying open on a tap on the content.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseDrawerLayoutTest {
    private static final int DRAWER_WIDTH = 200;
    /**
     * With 40 of the 200 pixels showing when closed, the drawer's left edge sits at -200 + 40 =
     * -160.
     */
    private static final int CLOSED_VISIBLE = 40;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ReverseDrawerLayout newLayout(int id) {
        ReverseDrawerLayout layout = new ReverseDrawerLayout(activity);
        layout.setId(id);
        layout.setClosedDrawerVisibleWidth(CLOSED_VISIBLE);
        // Content is added first and the drawer second, so getChildAt(1) in the test is the
        // drawer.
        layout.addView(new FrameLayout(activity), new ReverseDrawerLayout.LayoutParams(
                ReverseDrawerLayout.LayoutParams.MATCH_PARENT, ReverseDrawerLayout.LayoutParams.MATCH_PARENT));
        layout.addView(new FrameLayout(activity), new ReverseDrawerLayout.LayoutParams(
                DRAWER_WIDTH, ReverseDrawerLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        activity.setContentView(layout);
        return layout;
    }

    private static void layOut(ReverseDrawerLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    /** Lets the drag helper's slide run to its end. */
    private static void settle(ReverseDrawerLayout layout) {
        // 200 frames of 16 ms give about 3.2 s of looper time, and computeScroll after each frame
        // moves the drawer on.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        // A last idle runs whatever the final frame posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // The down and up events share one time and one point, with no movement between them.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void opensClosesAndRestoresTheOpenDrawer() {
        int id = View.generateViewId();
        ReverseDrawerLayout layout = newLayout(id);
        layOut(layout);
        View drawer = layout.getChildAt(1);
        assertEquals(-DRAWER_WIDTH + CLOSED_VISIBLE, drawer.getLeft());
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));

        layout.openDrawer(Gravity.LEFT);
        settle(layout);
        assertEquals(0, drawer.getLeft());
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));

        SparseArray<Parcelable> saved = new SparseArray<>();
        layout.saveHierarchyState(saved);
        Parcel parcel = Parcel.obtain();
        // The layout's state is stored under its id. Writing it out and reading it back through
        // CREATOR replaces it with a copy that has really been parcelled.
        saved.get(id).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        saved.put(id, ReverseDrawerLayout.SavedState.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        // Closing after the save leaves the saved copy open, so the restore below must reopen the
        // drawer from that state.
        layout.closeDrawer(Gravity.LEFT);
        settle(layout);
        assertEquals(-DRAWER_WIDTH + CLOSED_VISIBLE, drawer.getLeft());
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));

        // The new layout gets the same id, so restoreHierarchyState finds the entry.
        ReverseDrawerLayout restored = newLayout(id);
        restored.restoreHierarchyState(saved);
        layOut(restored);
        assertTrue(restored.isDrawerOpen(Gravity.LEFT));
        assertEquals(0, restored.getChildAt(1).getLeft());

        restored.setDrawerLockMode(ReverseDrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.LEFT);
        // x = 400 lies right of the open drawer's edge at 200, so the tap lands on the content.
        tap(restored, 400, 400);
        settle(restored);
        assertTrue(restored.isDrawerOpen(Gravity.LEFT));
        assertEquals(0, restored.getChildAt(1).getLeft());
    }
}
