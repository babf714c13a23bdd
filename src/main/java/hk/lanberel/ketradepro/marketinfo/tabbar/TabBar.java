/*
 * Builds one centred TextView per item inside a horizontal LinearLayout and keeps the selection in
 * selectedIndex. Taps reach onClick through each view's index tag and go through setSelectedIndex,
 * which repaints every tab from QuoteColors and then calls the listener. setItems rebuilds the
 * views and repaints them with nothing selected, without telling the listener.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.QuoteColors;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of equal width. The selected tab is drawn highlighted; selecting one, by a tap or
 * by setSelectedIndex, tells the listener.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

	private List<TabBarItem> items = new ArrayList<TabBarItem>();
	private TabBarListener tabBarListener;
	/**
	 * -1 means no tab is selected; updateTabViews then highlights none.
	 */
	private int selectedIndex = -1;

	public TabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public List<TabBarItem> getItems() {
		return items;
	}

	/**
	 * Replaces the tabs; the selection is cleared.
	 */
	public void setItems(List<TabBarItem> items) {
		// A null list gives an empty bar; otherwise the caller's list is kept as it is, and
		// getItems returns that same list.
		this.items = items == null ? new ArrayList<TabBarItem>() : items;
		this.selectedIndex = -1;
		removeAllViews();
		for (int i = 0; i < this.items.size(); i++) {
			TabBarItem item = this.items.get(i);
			TextView tabView = new TextView(getContext());
			tabView.setGravity(Gravity.CENTER);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tabView.setText(item == null ? "" : item.getTitle());
			// An icon of 0 means none; a set icon is drawn above the title.
			if (item != null && item.getIconRes() != 0) {
				tabView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
			}
			tabView.setTag(Integer.valueOf(i));
			tabView.setOnClickListener(this);
			// Width 0 with weight 1 splits the bar's width equally among the tabs.
			addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabViews();
	}

	public void setTabBarListener(TabBarListener tabBarListener) {
		this.tabBarListener = tabBarListener;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Selects the tab at index and tells the listener, if one is set. An index out of range is
	 * ignored.
	 */
	public void setSelectedIndex(int index) {
		// The check is against the item count, which matches the number of views setItems made.
		if (index < 0 || index >= items.size()) {
			return;
		}
		selectedIndex = index;
		updateTabViews();
		// The listener is called even when index is already the selected tab.
		if (tabBarListener != null) {
			tabBarListener.onTabSelected(this, items.get(index));
		}
	}

	@Override
	public void onClick(View view) {
		setSelectedIndex(((Integer) view.getTag()).intValue());
	}

	private void updateTabViews() {
		QuoteColors colors = QuoteColors.getInstance();
		for (int i = 0; i < getChildCount(); i++) {
			TextView tabView = (TextView) getChildAt(i);
			boolean selected = i == selectedIndex;
			tabView.setSelected(selected);
			tabView.setTextColor(selected ? colors.colorDivider : colors.colorSecondaryText);
			// A background of 0 is fully transparent, so unselected tabs show the bar's own
			// background.
			tabView.setBackgroundColor(selected ? colors.colorHighlight : 0);
		}
	}
}
