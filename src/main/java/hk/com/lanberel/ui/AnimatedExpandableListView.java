/*
 * ExpandableListView that accepts only an AnimatedExpandableListAdapter. setAdapter installs the
 * adapter in the base view, checks its type, and then links the adapter back to this view through
 * the adapter's listView field. GroupInfo holds per-group state: an expanded flag and two target
 * animation values. The adapter keeps GroupInfo objects in a SparseArray keyed by int.
 */
package hk.com.lanberel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {
 
    /**
     * Uses the adapter class's simple name, not this view's name.
     */
    private static final String TAG = AnimatedExpandableListAdapter.class
    .getSimpleName();
 
    private AnimatedExpandableListAdapter adapter;
 
    public AnimatedExpandableListView(Context context) 
    {
            super(context);
    }
    
    public AnimatedExpandableListView(Context context, AttributeSet attrs) 
    {
            super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) 
    {
            super(context, attrs, defStyle);
    }
 
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
            super.setAdapter(adapter);
            // super.setAdapter has already run by this point, so the base view keeps a rejected
            // adapter. A null adapter fails instanceof, and adapter.toString() then throws
            // NullPointerException.
            if (!(adapter instanceof AnimatedExpandableListAdapter)) {
                    throw new ClassCastException(adapter.toString()
                    + " must implement AnimatedExpandableListAdapter");
            }
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            // Lets the adapter reach the view that hosts it.
            this.adapter.listView = this;
    }
 
    static class GroupInfo {
            boolean               isExpanded;
            long                  targetExpandAnimation;
            long                  targetCollapseAnimation;
 
            public boolean isExpanded() {
                    return isExpanded;
            }
 
            public void setExpanded(boolean isExpanded) {
                    this.isExpanded = isExpanded;
            }
 
            public long getTargetExpandAnimation() {
                    return targetExpandAnimation;
            }
 
            public void setTargetExpandAnimation(long targetAnimation) {
                    this.targetExpandAnimation = targetAnimation;
            }
 
            public long getTargetCollapseAnimation() {
                    return targetCollapseAnimation;
            }
 
            public void setTargetCollapseAnimation(long targetAnimation) {
                    this.targetCollapseAnimation = targetAnimation;
            }
 
    }
 
}
