/*
 * Base adapter for AnimatedExpandableListView. Subclasses supply the real child view and child
 * count. getChildTypeCount reserves one view type beyond the real ones.
 */
package hk.com.lanberel.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

public abstract class AnimatedExpandableListAdapter extends
		BaseExpandableListAdapter
{

	/**
	 * Set by AnimatedExpandableListView.setAdapter as a back-link.
	 */
	AnimatedExpandableListView listView;

	private SparseArray<AnimatedExpandableListView.GroupInfo> groupInfoMap = new SparseArray<AnimatedExpandableListView.GroupInfo>();

	public abstract View getRealChildView();

	public abstract int getRealChildrenCount();

	public int getRealChildTypeCount()
	{
		return 1;
	}

	@Override
	public final int getChildTypeCount()
	{
		// With the default single real type, this returns 2.
		return getRealChildTypeCount() + 1;
	}
}
