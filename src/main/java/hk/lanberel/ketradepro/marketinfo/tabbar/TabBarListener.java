package hk.lanberel.ketradepro.marketinfo.tabbar;

/**
 * Told when a tab of a TabBar is selected, by a tap or by the code.
 */
public interface TabBarListener {

	void onTabSelected(TabBar tabBar, TabBarItem item);
}
