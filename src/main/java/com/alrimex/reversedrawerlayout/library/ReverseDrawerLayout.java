/*
 * Positions one content child and edge drawers from a per-drawer fraction kept in
 * LayoutParams.onScreen: onMeasure sizes the children, and onLayout turns that fraction into a
 * left coordinate. Two ViewDragHelpers, one per side, get every touch event, first in
 * onInterceptTouchEvent and then in onTouchEvent. computeScroll advances whichever helper is
 * settling on each frame. setDrawerViewOffset and updateDrawerState are the package-level hooks
 * that store a drawer's fraction and merge both helpers' states. Before the first layout after
 * attach, the public open and close calls write the fraction directly, since there is no size to
 * slide over yet.
 */
package com.alrimex.reversedrawerlayout.library;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout with a content view (the first child without a horizontal layout_gravity) and up to
 * two drawers (children with layout_gravity left/start or right/end). A closed drawer still shows
 * closedDrawerVisibleWidth pixels at its edge. Drawers are dragged by ViewDragHelper, one per side;
 * an edge touch makes the drawer peek, and on release it settles open or closed.
 */
public class ReverseDrawerLayout extends ViewGroup {
    /**
     * Lock modes are kept per side in lockModeLeft and lockModeRight; LOCKED_OPEN also opens the
     * drawer, LOCKED_CLOSED closes it, and a tap on content never closes a drawer locked open.
     */
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    /**
     * Fling threshold in density-independent pixels; the constructor scales it by display density,
     * so at density 2.0 each helper gets a minimum velocity of 800 px/s.
     */
    private static final float MIN_FLING_VELOCITY = 400; // dips per second

    /** How many pixels of a closed drawer stay on screen. */
    int closedDrawerVisibleWidth;

    /**
     * Each side has its own callback and helper, and the callback gets its helper only after
     * creation, because the helper is built from the callback.
     */
    private final DragCallback leftCallback;
    private final DragCallback rightCallback;
    private final ViewDragHelper leftDragger;
    private final ViewDragHelper rightDragger;
    /**
     * Combined state of both helpers, recomputed in updateDrawerState; onLayout snaps drawers to
     * rest positions only while this is STATE_IDLE, so layout does not override a drag or a
     * settle.
     */
    private int drawerState = ViewDragHelper.STATE_IDLE;
    /**
     * Set during onLayout so that requestLayout calls caused by the pass itself, such as the
     * drawers' setVisibility, are dropped instead of scheduling another pass.
     */
    private boolean inLayout;
    /**
     * True until the first layout after each attach; while it is set, openDrawer and closeDrawer
     * write onScreen directly instead of sliding.
     */
    private boolean firstLayout = true;
    /**
     * Set once cancelChildViewTouch has sent its cancel in the current gesture; it keeps
     * onInterceptTouchEvent returning true and is cleared on down and on the gesture's end.
     */
    private boolean childrenCanceledTouch;
    private int lockModeLeft = LOCK_MODE_UNLOCKED;
    private int lockModeRight = LOCK_MODE_UNLOCKED;
    private CharSequence titleLeft;
    private CharSequence titleRight;
    /**
     * Down position of the gesture; on up it is compared with the up position to tell a tap from a
     * drag.
     */
    private float initialMotionX;
    private float initialMotionY;

    public ReverseDrawerLayout(Context context) {
        this(context, null);
    }

    public ReverseDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final float minVel = MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density;

        leftCallback = new DragCallback(this, Gravity.LEFT);
        rightCallback = new DragCallback(this, Gravity.RIGHT);

        // Sensitivity 1.0 keeps the helper's default touch slop, and edge tracking is limited to
        // this helper's own side.
        leftDragger = ViewDragHelper.create(this, 1.0f, leftCallback);
        leftDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        leftDragger.setMinVelocity(minVel);
        leftCallback.setDragger(leftDragger);

        rightDragger = ViewDragHelper.create(this, 1.0f, rightCallback);
        rightDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
        rightDragger.setMinVelocity(minVel);
        rightCallback.setDragger(rightDragger);

        setFocusableInTouchMode(true);
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ViewCompat.setAccessibilityDelegate(this, new DrawerAccessibilityDelegate(this));
    }

    /** Sets how many pixels of a closed drawer stay on screen. */
    public void setClosedDrawerVisibleWidth(int width) {
        // Only stored here; the next idle layout raises any closed drawer that shows less than the
        // new width, and later closes slide to it.
        closedDrawerVisibleWidth = width;
        requestLayout();
    }

    public CharSequence getDrawerTitle(int edgeGravity) {
        // Relative START and END are resolved against this view's layout direction, so START means
        // RIGHT in a right-to-left layout; any other gravity yields null.
        final int absGravity = GravityCompat.getAbsoluteGravity(edgeGravity, ViewCompat.getLayoutDirection(this));
        if (absGravity == Gravity.LEFT) {
            return titleLeft;
        } else if (absGravity == Gravity.RIGHT) {
            return titleRight;
        }
        return null;
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        final int absGravity = GravityCompat.getAbsoluteGravity(edgeGravity, ViewCompat.getLayoutDirection(this));
        if (absGravity == Gravity.LEFT) {
            lockModeLeft = lockMode;
        } else if (absGravity == Gravity.RIGHT) {
            lockModeRight = lockMode;
        }
        // Any mode other than unlocked stops a drag or settle in progress on that side.
        if (lockMode != LOCK_MODE_UNLOCKED) {
            // Cancel interaction in progress
            final ViewDragHelper helper = absGravity == Gravity.LEFT ? leftDragger : rightDragger;
            helper.cancel();
        }
        // The drawer, if present, is moved to match the mode: LOCKED_OPEN opens it, LOCKED_CLOSED
        // closes it, and UNLOCKED leaves it where it is.
        final View toChange = findDrawerWithGravity(absGravity);
        if (toChange != null) {
            if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                openDrawer(toChange);
            } else if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                closeDrawer(toChange);
            }
        }
    }

    public int getDrawerLockMode(int edgeGravity) {
        final int absGravity = GravityCompat.getAbsoluteGravity(edgeGravity, ViewCompat.getLayoutDirection(this));
        if (absGravity == Gravity.LEFT) {
            return lockModeLeft;
        } else if (absGravity == Gravity.RIGHT) {
            return lockModeRight;
        }
        // Gravities that resolve to neither LEFT nor RIGHT report unlocked.
        return LOCK_MODE_UNLOCKED;
    }

    /**
     * Goes through the drawer's resolved gravity, so a START drawer reports the mode stored for
     * its absolute side.
     */
    public int getDrawerLockMode(View drawerView) {
        return getDrawerLockMode(getDrawerViewGravity(drawerView));
    }

    /**
     * Merges both helpers' states with dragging ranked above settling above idle, so the result is
     * dragging while either side drags. When the given side has just come to rest, its drawer's
     * knownOpen is updated: onScreen 1 marks it open, a value at or below its closed part marks it
     * closed, and a stop in between keeps the old value. A null activeDrawer changes only the
     * merged state.
     */
    void updateDrawerState(int activeState, View activeDrawer) {
        final int leftState = leftDragger.getViewDragState();
        final int rightState = rightDragger.getViewDragState();

        final int state;
        if (leftState == ViewDragHelper.STATE_DRAGGING || rightState == ViewDragHelper.STATE_DRAGGING) {
            state = ViewDragHelper.STATE_DRAGGING;
        } else if (leftState == ViewDragHelper.STATE_SETTLING || rightState == ViewDragHelper.STATE_SETTLING) {
            state = ViewDragHelper.STATE_SETTLING;
        } else {
            state = ViewDragHelper.STATE_IDLE;
        }

        if (activeDrawer != null && activeState == ViewDragHelper.STATE_IDLE) {
            final LayoutParams lp = (LayoutParams) activeDrawer.getLayoutParams();
            if (lp.onScreen >= 1) {
                lp.knownOpen = true;
            } else if (lp.onScreen <= closedOffset(activeDrawer)) {
                lp.knownOpen = false;
            }
        }
        drawerState = state;
    }

    /**
     * Stores the fraction only and requests no layout.
     */
    void setDrawerViewOffset(View drawerView, float slideOffset) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        lp.onScreen = slideOffset;
    }

    static float getDrawerViewOffset(View drawerView) {
        return ((LayoutParams) drawerView.getLayoutParams()).onScreen;
    }

    /** The part of the drawer a closed drawer shows, as its offset (0 hidden, 1 open). */
    float closedOffset(View drawerView) {
        // Before layout getWidth is 0, so the measured width is used; for example, width 300 with
        // closedDrawerVisibleWidth 60 gives 0.2, a visible width of 400 clamps to 1, and an
        // unmeasured drawer gives 0.
        final int width = drawerView.getWidth() > 0 ? drawerView.getWidth() : drawerView.getMeasuredWidth();
        return width > 0 ? Math.min(1f, (float) closedDrawerVisibleWidth / width) : 0f;
    }

    /** The absolute horizontal gravity (LEFT or RIGHT) of a drawer view. */
    int getDrawerViewGravity(View drawerView) {
        final int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    }

    boolean checkDrawerViewGravity(View drawerView, int checkFor) {
        final int absGravity = getDrawerViewGravity(drawerView);
        // True only when every bit of checkFor is set in the resolved gravity.
        return (absGravity & checkFor) == checkFor;
    }

    /**
     * Returns the first drawer in child order whose knownOpen is set, so if both sides are open
     * the earlier child wins; the current position plays no part.
     */
    View findOpenDrawer() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).knownOpen) {
                return child;
            }
        }
        return null;
    }

    /**
     * The requested gravity is resolved and masked to its horizontal bits, then compared with each
     * child's resolved horizontal gravity; the first match is returned, or null if none matches.
     */
    View findDrawerWithGravity(int gravity) {
        final int absHorizGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this))
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int childAbsGravity = getDrawerViewGravity(child);
            if ((childAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    /** A drawer showing more than its closed part, or null. */
    static View findVisibleDrawer(ReverseDrawerLayout layout) {
        // Goes by isDrawerVisible, so a drawer dragged past its closed part counts whatever its
        // knownOpen says.
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = layout.getChildAt(i);
            if (isDrawerView(child) && layout.isDrawerVisible(child)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Resolves with the child's own layout direction rather than this layout's; the test is a bit
     * test against LEFT | RIGHT, so resolved START and END gravities count.
     */
    static boolean isDrawerView(View child) {
        final int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        final int absGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(child));
        return (absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    /**
     * Only an exact NO_GRAVITY is content, so a child with only a vertical gravity such as TOP
     * fails both tests and makes onMeasure throw.
     */
    private boolean isContentView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        firstLayout = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset on attach as well as detach, so that open and close calls made before the next
        // layout set the fraction directly.
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from both specs whatever their mode; the layout always claims the whole
        // space offered.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Content is forced to the full size less its margins; for example, 1080 wide with 16
            // px margins on each side gives exactly 1048.
            if (isContentView(child)) {
                final int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                        widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                final int contentHeightSpec = MeasureSpec.makeMeasureSpec(
                        heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                child.measure(contentWidthSpec, contentHeightSpec);
            } else if (isDrawerView(child)) {
                final int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        lp.leftMargin + lp.rightMargin, lp.width);
                final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(drawerWidthSpec, drawerHeightSpec);
            } else {
                throw new IllegalStateException("Child " + child + " at index " + i
                        + " does not have a valid layout_gravity - must be Gravity.LEFT, "
                        + "Gravity.RIGHT or Gravity.NO_GRAVITY");
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        final int width = r - l;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isContentView(child)) {
                child.layout(lp.leftMargin, lp.topMargin,
                        lp.leftMargin + child.getMeasuredWidth(),
                        lp.topMargin + child.getMeasuredHeight());
            } else { // Drawer
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // Uses the measured width, as closedOffset does when no layout has happened yet,
                // because the width from the previous layout may be stale.
                final float closed = childWidth > 0 ? Math.min(1f, (float) closedDrawerVisibleWidth / childWidth) : 0f;
                // Snapping only at rest leaves the position of a dragged or settling drawer to its
                // helper.
                if (drawerState == ViewDragHelper.STATE_IDLE) {
                    // A drawer at rest is fully out when open and never hides more than its
                    // closed part otherwise.
                    if (lp.knownOpen) {
                        lp.onScreen = 1f;
                    } else if (lp.onScreen < closed) {
                        lp.onScreen = closed;
                    }
                }
                final int childLeft;
                if (checkDrawerViewGravity(child, Gravity.LEFT)) {
                    // For a left drawer with width 300 and onScreen 0.2, the left edge is -300 +
                    // 60 = -240, so its rightmost 60 px show; onScreen 1 puts it at 0.
                    childLeft = -childWidth + (int) (childWidth * lp.onScreen);
                } else { // Right; onMeasure checked for us.
                    // For a right drawer in a 1080 px layout, width 300 and onScreen 0.2 give a
                    // left edge of 1080 - 60 = 1020; onScreen 1 gives 780.
                    childLeft = width - (int) (childWidth * lp.onScreen);
                }
                child.layout(childLeft, lp.topMargin, childLeft + childWidth, lp.topMargin + childHeight);
                // Only a drawer with nothing on screen is made invisible; an idle closed drawer is
                // kept at its closed part, so it stays visible whenever closedDrawerVisibleWidth
                // is positive.
                child.setVisibility(lp.onScreen > 0 ? VISIBLE : INVISIBLE);
            }
        }
        inLayout = false;
        // The first completed layout ends firstLayout, so later open and close calls slide.
        firstLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Both calls run before the test, so both helpers advance every frame; while either still
        // moves, another frame is scheduled, which calls this again.
        final boolean leftSettling = leftDragger.continueSettling(true);
        final boolean rightSettling = rightDragger.continueSettling(true);
        if (leftSettling || rightSettling) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        // "|" used deliberately here; both methods should be invoked.
        final boolean interceptForDrag = leftDragger.shouldInterceptTouchEvent(ev)
                | rightDragger.shouldInterceptTouchEvent(ev);

        boolean interceptForTap = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                final View open = findOpenDrawer();
                // The open drawer is found by knownOpen; a down outside its bounds is taken from
                // the children so the content never receives the tap.
                if (open != null && !isTouchOnView(open, (int) initialMotionX, (int) initialMotionY)) {
                    // A touch on the content while a drawer is open closes the drawer.
                    interceptForTap = true;
                }
                childrenCanceledTouch = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // If we cross the touch slop, don't perform the delayed peek for an edge touch.
                if (leftDragger.checkTouchSlop(ViewDragHelper.DIRECTION_ALL)) {
                    // Only the left helper's slop is checked, but both peeks are cancelled because
                    // both helpers see the same events.
                    leftCallback.cancelPeek();
                    rightCallback.cancelPeek();
                }
                break;
            }

            // Up and cancel end the gesture, and any drawer that was only peeking slides back to
            // its closed position.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                closeDrawers(true);
                childrenCanceledTouch = false;
            }
        }

        // Intercepting while a drawer peeks or after the children were cancelled keeps the rest of
        // the gesture with the helpers.
        return interceptForDrag || interceptForTap || hasPeekingDrawer() || childrenCanceledTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // As in onInterceptTouchEvent, both helpers get every event.
        leftDragger.processTouchEvent(ev);
        rightDragger.processTouchEvent(ev);

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                childrenCanceledTouch = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                final float x = ev.getX();
                final float y = ev.getY();
                final View open = findOpenDrawer();
                final View touched = leftDragger.findTopChildUnder((int) x, (int) y);
                // A tap closes the drawer only when it lands off the open drawer and the drawer is
                // not locked open. Distances are compared squared: with a slop of 16, a move of
                // (10, 10) gives 200 < 256 and counts as a tap, while (12, 12) gives 288 and does
                // not.
                if (open != null && touched != open && getDrawerLockMode(open) != LOCK_MODE_LOCKED_OPEN) {
                    final float dx = x - initialMotionX;
                    final float dy = y - initialMotionY;
                    final int slop = leftDragger.getTouchSlop();
                    if (dx * dx + dy * dy < slop * slop) {
                        // Taps close an open drawer unless it is locked open
                        closeDrawer(open);
                        break;
                    }
                }
                // Otherwise, only drawers that are peeking are slid back.
                closeDrawers(true);
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                closeDrawers(true);
                childrenCanceledTouch = false;
                break;
            }
        }

        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    private boolean isTouchOnView(View view, int x, int y) {
        // Bounds are half-open: an x equal to getRight() is outside.
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /**
     * Any child's isPeeking counts; closeDrawers clears the flag on drawers it handles.
     */
    private boolean hasPeekingDrawer() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.isPeeking) {
                return true;
            }
        }
        return false;
    }

    /** Sends a cancel to the children once, so they drop a touch the drawer has taken over. */
    void cancelChildViewTouch() {
        // The flag makes repeat calls in the same gesture do nothing; the synthetic cancel at (0,
        // 0) goes to every child and is then recycled.
        if (!childrenCanceledTouch) {
            final long now = SystemClock.uptimeMillis();
            final MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).dispatchTouchEvent(cancelEvent);
            }
            cancelEvent.recycle();
            childrenCanceledTouch = true;
        }
    }

    /** Settles each drawer closed; with peekingOnly just those peeking from an edge touch. */
    void closeDrawers(boolean peekingOnly) {
        boolean needsInvalidate = false;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Content is always skipped; with peekingOnly, drawers that are not peeking are
            // skipped too, so a fully opened drawer stays open.
            if (!isDrawerView(child) || (peekingOnly && !lp.isPeeking)) {
                continue;
            }

            final int childWidth = child.getWidth();

            // The targets match the closed layout positions: a 300 px left drawer with 60 visible
            // goes to x = -240, and a right drawer goes to the layout width minus 60.
            if (checkDrawerViewGravity(child, Gravity.LEFT)) {
                needsInvalidate |= leftDragger.smoothSlideViewTo(child,
                        -childWidth + closedDrawerVisibleWidth, child.getTop());
            } else {
                needsInvalidate |= rightDragger.smoothSlideViewTo(child,
                        getWidth() - closedDrawerVisibleWidth, child.getTop());
            }

            lp.isPeeking = false;
            // A peek-only close leaves knownOpen alone; a full close records the drawer as closed
            // before the slide ends.
            if (!peekingOnly) {
                lp.knownOpen = false;
            }
        }

        // Pending peeks on both sides are dropped even if no drawer had to move.
        leftCallback.cancelPeek();
        rightCallback.cancelPeek();

        // smoothSlideViewTo reports whether motion is needed; the invalidate starts the frames in
        // which computeScroll moves the drawers.
        if (needsInvalidate) {
            invalidate();
        }
    }

    /** Opens the drawer, sliding it fully out (at once before the first layout). */
    public void openDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }

        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        // Before the first layout the fraction is simply set to 1, and onLayout places the drawer
        // fully out.
        if (firstLayout) {
            lp.onScreen = 1.f;
        } else if (checkDrawerViewGravity(drawerView, Gravity.LEFT)) {
            // Open targets put the drawer's outer edge at the layout's edge: x = 0 on the left,
            // and on the right the layout width minus the drawer width, for example 1080 - 300 =
            // 780.
            leftDragger.smoothSlideViewTo(drawerView, 0, drawerView.getTop());
        } else {
            rightDragger.smoothSlideViewTo(drawerView, getWidth() - drawerView.getWidth(),
                    drawerView.getTop());
        }
        // knownOpen is set at once, before any slide ends, so isDrawerOpen reports true right
        // away.
        lp.knownOpen = true;
        invalidate();
    }

    public void openDrawer(int gravity) {
        final View drawerView = findDrawerWithGravity(gravity);
        // Throws rather than doing nothing when no child has that horizontal gravity.
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        openDrawer(drawerView);
    }

    /** Closes the drawer, sliding it back until closedDrawerVisibleWidth pixels show. */
    public void closeDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }

        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        // Before the first layout the fraction is set to 0, and the idle snap in onLayout then
        // raises it to the closed part.
        if (firstLayout) {
            lp.onScreen = 0.f;
        } else if (checkDrawerViewGravity(drawerView, Gravity.LEFT)) {
            leftDragger.smoothSlideViewTo(drawerView, -drawerView.getWidth() + closedDrawerVisibleWidth,
                    drawerView.getTop());
        } else {
            rightDragger.smoothSlideViewTo(drawerView, getWidth() - closedDrawerVisibleWidth,
                    drawerView.getTop());
        }
        lp.knownOpen = false;
        invalidate();
    }

    public void closeDrawer(int gravity) {
        final View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        closeDrawer(drawerView);
    }

    /** True once the drawer has been opened (by the code or settled open by the user). */
    public boolean isDrawerOpen(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        // Reads knownOpen, so a drawer dragged halfway still reports its last recorded state.
        return ((LayoutParams) drawer.getLayoutParams()).knownOpen;
    }

    public boolean isDrawerOpen(int drawerGravity) {
        final View drawerView = findDrawerWithGravity(drawerGravity);
        // Unlike the view overload, a missing drawer gives false instead of an exception.
        return drawerView != null && isDrawerOpen(drawerView);
    }

    /** True while the drawer shows more than its closed part. */
    public boolean isDrawerVisible(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        // A drawer resting closed with exactly its closed part showing is not visible; one dragged
        // a pixel further out is.
        return ((LayoutParams) drawer.getLayoutParams()).onScreen > closedOffset(drawer);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);

        // Only the first drawer with knownOpen set is saved, as its absolute gravity;
        // openDrawerGravity stays NO_GRAVITY when none is open.
        final View openDrawer = findOpenDrawer();
        if (openDrawer != null) {
            ss.openDrawerGravity = getDrawerViewGravity(openDrawer);
        }
        ss.lockModeLeft = lockModeLeft;
        ss.lockModeRight = lockModeRight;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The drawer is opened before the lock modes are applied, so a side saved as locked closed
        // ends up closed.
        if (ss.openDrawerGravity != Gravity.NO_GRAVITY) {
            final View toOpen = findDrawerWithGravity(ss.openDrawerGravity);
            if (toOpen != null) {
                openDrawer(toOpen);
            }
        }

        // Setting the lock modes reapplies their effects, opening or closing drawers as
        // setDrawerLockMode does.
        setDrawerLockMode(ss.lockModeLeft, Gravity.LEFT);
        setDrawerLockMode(ss.lockModeRight, Gravity.RIGHT);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout and have NO_GRAVITY, so they become
        // content.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Picks the most specific copy: gravity is copied only from this class's params, margins
        // from any MarginLayoutParams, and other params keep only width and height.
        return p instanceof LayoutParams
                ? new LayoutParams((LayoutParams) p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) p)
                : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejects any other params type, so a view added with foreign params gets them converted
        // through generateLayoutParams.
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * State saved across a rebuild: which drawer was open and each side's lock mode.
     */
    protected static class SavedState extends BaseSavedState {
        /**
         * NO_GRAVITY means no drawer was open, and restore then opens nothing.
         */
        int openDrawerGravity = Gravity.NO_GRAVITY;
        int lockModeLeft = LOCK_MODE_UNLOCKED;
        int lockModeRight = LOCK_MODE_UNLOCKED;

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other mixes up the values.
         */
        public SavedState(Parcel in) {
            super(in);
            openDrawerGravity = in.readInt();
            lockModeLeft = in.readInt();
            lockModeRight = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(openDrawerGravity);
            dest.writeInt(lockModeLeft);
            dest.writeInt(lockModeRight);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    /** Layout parameters with the layout_gravity that makes a child a drawer. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        private static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

        /**
         * NO_GRAVITY marks content; a resolved LEFT, RIGHT, START or END gravity marks a drawer.
         */
        public int gravity = Gravity.NO_GRAVITY;
        /** How far the drawer is out: 0 hidden, 1 fully open. */
        float onScreen;
        /**
         * isPeeking is read by hasPeekingDrawer and closeDrawers, which clears it; knownOpen is
         * the recorded open state written by open and close calls and by updateDrawerState.
         */
        boolean isPeeking;
        boolean knownOpen;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // android:layout_gravity is the only entry of LAYOUT_ATTRS, hence index 0; a child
            // without it gets NO_GRAVITY and becomes content.
            final android.content.res.TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        /**
         * Copies size, margins and gravity; onScreen, isPeeking and knownOpen start at their
         * defaults.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
