package hk.lanberel.ketradepro.marketinfo.tabbar;

/**
 * One tab of a TabBar: a title, an icon, or both. An icon of 0 shows none.
 */
public class TabBarItem {

	private final String title;
	private final int iconRes;

	public TabBarItem(String title, int iconRes) {
		this.title = title == null ? "" : title;
		this.iconRes = iconRes;
	}

	public TabBarItem(String title) {
		this(title, 0);
	}

	public TabBarItem(int iconRes) {
		this("", iconRes);
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
