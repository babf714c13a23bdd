/*
 * Exposes ReverseDrawerLayout to accessibility services so that, while a drawer is open, only that
 * drawer is reported. Node info is built in three steps: the superclass fills a scratch copy, its
 * fields are copied onto the real node, and then children are added one by one. The child walk and
 * the event filter both ask isOtherDrawerOpen whether to leave a child out. Window-state events
 * carry the open drawer's title in place of the default content.
 */
package com.alrimex.reversedrawerlayout.library;

import android.graphics.Rect;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ReverseDrawerLayout drawerLayout;

    private final Rect tempRect = new Rect();

    DrawerAccessibilityDelegate(ReverseDrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The superclass fills this scratch copy, and its fields are copied over before it is
        // recycled, so it must not be used after recycle.
        final AccessibilityNodeInfoCompat superNode = AccessibilityNodeInfoCompat.obtain(info);
        super.onInitializeAccessibilityNodeInfo(host, superNode);

        info.setClassName(ReverseDrawerLayout.class.getName());
        info.setSource(host);

        final ViewParent parent = ViewCompat.getParentForAccessibility(host);
        if (parent instanceof View) {
            info.setParent((View) parent);
        }

        // One reused Rect serves both bounds reads, so each read is followed by its set before the
        // next read.
        final Rect rect = this.tempRect;
        superNode.getBoundsInParent(rect);
        info.setBoundsInParent(rect);
        superNode.getBoundsInScreen(rect);
        info.setBoundsInScreen(rect);
        info.setVisibleToUser(superNode.isVisibleToUser());
        info.setPackageName(superNode.getPackageName());
        info.setClassName(superNode.getClassName());
        info.setContentDescription(superNode.getContentDescription());
        info.setEnabled(superNode.isEnabled());
        info.setClickable(superNode.isClickable());
        info.setFocusable(superNode.isFocusable());
        info.setFocused(superNode.isFocused());
        info.setAccessibilityFocused(superNode.isAccessibilityFocused());
        info.setSelected(superNode.isSelected());
        info.setLongClickable(superNode.isLongClickable());
        info.addAction(superNode.getActions());

        superNode.recycle();
        // The host must be a ViewGroup, because its children are walked here.
        this.addImportantChildren(info, (ViewGroup) host);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);

        event.setClassName(ReverseDrawerLayout.class.getName());
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            final List<CharSequence> text = event.getText();

            // The title comes from the drawer found visible. If no drawer is visible, or the
            // drawer has no title, the event keeps its existing text.
            final View openDrawer = ReverseDrawerLayout.findVisibleDrawer(this.drawerLayout);
            if (openDrawer != null) {
                final int gravity = this.drawerLayout.getDrawerViewGravity(openDrawer);
                final CharSequence label = this.drawerLayout.getDrawerTitle(gravity);
                if (label != null) {
                    text.add(label);
                }
            }

            // Returning true stops the default population of child text for this event type.
            return true;
        }

        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    private void addImportantChildren(AccessibilityNodeInfoCompat info, ViewGroup group) {
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = group.getChildAt(i);
            // While a drawer is open, every other child, the content included, is left out of the
            // node tree.
            if (isOtherDrawerOpen(child)) {
                continue;
            }

            final int importance = ViewCompat.getImportantForAccessibility(child);
            switch (importance) {
                case ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO:
                    if (child instanceof ViewGroup) {
                        // A group that is not important is skipped itself, but its descendants are
                        // searched, so important views inside it still reach the tree.
                        this.addImportantChildren(info, (ViewGroup) child);
                    }
                    break;
                default:
                    // Any other importance value, such as hiding descendants, adds nothing and
                    // stops the descent.
                    break;
                case ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO:
                    // This changes the child's own setting, so the child stays YES on later
                    // passes.
                    ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    // falls through: the child is now important and gets added
                case ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES:
                    info.addChild(child);
                    break;
            }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                   AccessibilityEvent event) {
        // Drops events from views hidden behind an open drawer.
        if (isOtherDrawerOpen(child)) {
            return false;
        }

        return super.onRequestSendAccessibilityEvent(host, child, event);
    }

    private boolean isOtherDrawerOpen(View view) {
        final View openDrawer = this.drawerLayout.findOpenDrawer();
        // With no drawer open this is false, so every child counts.
        return openDrawer != null && openDrawer != view;
    }
}
