package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.fragments.BaseMarketFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a tab bar over a content area, one child fragment a tab. The subclass's layout holds
 * a TabBar (tab_bar) and the content area (tab_content); the selected tab (the first, unless
 * another was selected) is shown when the page starts. The shown child is the one told it is visible, and the one refreshed.
 */
public class TabBarFragment extends BaseMarketFragment implements TabBarListener {

	/**
	 * Draws the tab bar on the highlight colour, for a bar nested in another page.
	 */
	protected boolean useAlternateLayout = false;

	private List<BaseMarketFragment> fragments = new ArrayList<BaseMarketFragment>();
	private TabBar tabBar;
	private int selectedIndex = 0;
	private BaseMarketFragment shownFragment;

	/**
	 * The children, in tab order. Call before the view is created.
	 */
	public void setFragments(List<? extends BaseMarketFragment> fragments) {
		this.fragments = new ArrayList<BaseMarketFragment>(fragments);
	}

	public TabBar getTabBar() {
		return tabBar;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The child of the selected tab, or null when there is none.
	 */
	public BaseMarketFragment getSelectedFragment() {
		return selectedIndex >= 0 && selectedIndex < fragments.size() ? fragments.get(selectedIndex) : null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabBar = (TabBar) view.findViewById(IdRes.tab_bar);
		tabBar.setBackgroundColor(useAlternateLayout ? QuoteColors.getInstance().colorHighlight
				: QuoteColors.getInstance().colorBackground);
		ArrayList<TabBarItem> items = new ArrayList<TabBarItem>();
		for (BaseMarketFragment fragment : fragments) {
			items.add(fragment.getTabBarItem());
		}
		tabBar.setItems(items);
		tabBar.setTabBarListener(this);
		shownFragment = null;
	}

	/**
	 * The first tab is shown once this page is started, so that its child gets its view at once.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (shownFragment == null) {
			selectTab(selectedIndex);
		}
	}

	/**
	 * Shows the tab at index; the tab bar tells its listener, if any.
	 */
	public void selectTab(int index) {
		if (index < 0 || index >= fragments.size()) {
			return;
		}
		selectedIndex = index;
		if (tabBar != null) {
			showFragment(index);
			tabBar.setSelectedIndex(index);
		}
	}

	@Override
	public void onTabSelected(TabBar tabBar, TabBarItem item) {
		int index = tabBar.getItems().indexOf(item);
		if (index >= 0) {
			selectedIndex = index;
			showFragment(index);
		}
	}

	private void showFragment(int index) {
		BaseMarketFragment fragment = fragments.get(index);
		if (fragment == shownFragment || getView() == null) {
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		BaseMarketFragment previous = shownFragment;
		if (previous != null) {
			transaction.hide(previous);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(IdRes.tab_content, fragment);
		}
		transaction.commitAllowingStateLoss();
		manager.executePendingTransactions();
		shownFragment = fragment;
		if (previous != null) {
			previous.setUserVisibleHint(false);
		}
		onShowFragment(fragment);
		fragment.setUserVisibleHint(true);
	}

	/**
	 * The child about to be told it is visible, its view made; a subclass hands it what it shows.
	 */
	protected void onShowFragment(BaseMarketFragment fragment) {
	}

	@Override
	public void onVisible() {
		super.onVisible();
		BaseMarketFragment fragment = getSelectedFragment();
		if (fragment != null && fragment == shownFragment) {
			fragment.setUserVisibleHint(true);
		}
	}

	@Override
	public void onHidden() {
		super.onHidden();
		BaseMarketFragment fragment = getSelectedFragment();
		if (fragment != null && fragment == shownFragment) {
			fragment.setUserVisibleHint(false);
		}
	}

	@Override
	public void refreshMarketInfo() {
		BaseMarketFragment fragment = getSelectedFragment();
		if (fragment != null && fragment.isAdded()) {
			fragment.refreshMarketInfo();
		}
	}

	@Override
	public void reloadData() {
		BaseMarketFragment fragment = getSelectedFragment();
		if (fragment != null && fragment.isAdded()) {
			fragment.reloadData();
		}
	}
}
