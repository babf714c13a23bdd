/*
 * Copies layout identifiers from the generated R class into constants sorted by constant name; the
 * private constructor blocks instances.
 */
package hk.lanberel.ketradepro;

/**
 * Layout identifiers (layout files take lower-case names) of the market information part
 */
public final class LayoutRes {

	/**
	 * Four camel-case constants, activityNewsDetail, coInfoFragment, dividendsFragment and
	 * quotePropertyItem, point at underscored layout files, so searching the layout folder needs
	 * the underscored name.
	 */
	public static final int activityNewsDetail = R.layout.activity_news_detail;
	/**
	 * coInfoFragment loads co_info_fragment, a different layout from fragment_co_info, so the two
	 * constants are not interchangeable.
	 */
	public static final int coInfoFragment = R.layout.co_info_fragment;
	public static final int co_info_profile = R.layout.co_info_profile;
	public static final int co_info_relates = R.layout.co_info_relates;
	/**
	 * dividends and dividendsFragment are likewise two layouts, dividends and dividends_fragment.
	 */
	public static final int dividends = R.layout.dividends;
	public static final int dividendsFragment = R.layout.dividends_fragment;
	public static final int fragment_co_info = R.layout.fragment_co_info;
	public static final int fragment_index_quote = R.layout.fragment_index_quote;
	public static final int fragment_industry_quote = R.layout.fragment_industry_quote;
	public static final int fragment_market_tab = R.layout.fragment_market_tab;
	public static final int fragment_market_table_stock = R.layout.fragment_market_table_stock;
	public static final int fragment_news_list = R.layout.fragment_news_list;
	public static final int fragment_news_tab_bar = R.layout.fragment_news_tab_bar;
	public static final int fragment_quote_detail = R.layout.fragment_quote_detail;
	public static final int index_quote_item = R.layout.index_quote_item;
	public static final int industry_spinner_item = R.layout.industry_spinner_item;
	public static final int list_footer = R.layout.list_footer;
	public static final int news_list_item = R.layout.news_list_item;
	public static final int quotePropertyItem = R.layout.quote_property_item;
	public static final int quote_list_item = R.layout.quote_list_item;
	public static final int spinner_item = R.layout.spinner_item;

	private LayoutRes() {
	}
}
