package hk.com.lanberel.resources;

import hk.com.lanberel.R;

/**
 * Image resource identifiers (drawable files take lower-case names)
 */
public final class BannerImageIds {

	public static final int arrowDown = R.drawable.arrow_down;
	public static final int arrowUp = R.drawable.arrow_up;
	public static final int bannerImage = R.drawable.banner_image;
	public static final int bannerImageSc = R.drawable.banner_image_sc;
	public static final int bannerImageTc = R.drawable.banner_image_tc;
	public static final int ic_tab_coinfo = R.drawable.ic_tab_coinfo;
	public static final int ic_tab_dividend = R.drawable.ic_tab_dividend;
	public static final int ic_tab_industry = R.drawable.ic_tab_industry;
	public static final int ic_tab_market = R.drawable.ic_tab_market;
	public static final int ic_tab_news = R.drawable.ic_tab_news;
	public static final int ic_tab_quote = R.drawable.ic_tab_quote;
	public static final int iconDelete = R.drawable.icon_delete;
	public static final int iconMinus = R.drawable.icon_minus;
	public static final int iconPlus = R.drawable.icon_plus;
	public static final int iconUpdate = R.drawable.icon_update;
	public static final int sortIcon = R.drawable.sort_icon;
	public static final int sortIconReversed = R.drawable.sort_icon_reversed;
	public static final int tabButtonBackground = R.drawable.tab_button_background;

}
