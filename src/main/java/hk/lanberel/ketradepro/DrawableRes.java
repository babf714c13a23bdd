/*
 * Copies drawable identifiers from the generated R class into constants of the same name, so this
 * part refers to drawables only through this class; the private constructor blocks instances.
 */
package hk.lanberel.ketradepro;

/**
 * Drawable identifiers of the market information part
 */
public final class DrawableRes {

	/**
	 * Each constant must name an existing R.drawable field or compilation fails, so removing a
	 * drawable means removing its line here too.
	 */
	public static final int badge_a_share = R.drawable.badge_a_share;
	public static final int badge_h_share = R.drawable.badge_h_share;
	public static final int btn_collapse = R.drawable.btn_collapse;
	public static final int btn_expand = R.drawable.btn_expand;
	public static final int change_fall = R.drawable.change_fall;
	public static final int change_rise = R.drawable.change_rise;
	public static final int change_unchanged = R.drawable.change_unchanged;
	public static final int ic_tab_cbbc = R.drawable.ic_tab_cbbc;
	public static final int ic_tab_chart = R.drawable.ic_tab_chart;
	public static final int ic_tab_fund = R.drawable.ic_tab_fund;
	public static final int ic_tab_industry = R.drawable.ic_tab_industry;
	public static final int ic_tab_info = R.drawable.ic_tab_info;
	public static final int ic_tab_news = R.drawable.ic_tab_news;
	public static final int ic_tab_warrant = R.drawable.ic_tab_warrant;
	public static final int stock_type_cbbc = R.drawable.stock_type_cbbc;
	public static final int stock_type_stock = R.drawable.stock_type_stock;
	public static final int stock_type_warrant = R.drawable.stock_type_warrant;

	private DrawableRes() {
	}
}
