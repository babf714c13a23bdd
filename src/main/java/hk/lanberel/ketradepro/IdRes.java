/*
 * Copies view identifiers from the generated R class into constants, giving the market information
 * code one place to name its views. Each constant is initialised from the R.id field of the same
 * name, and the private constructor keeps the class from being instantiated. Entries run in ASCII
 * order of name, where capitals sort before the underscore and the underscore before lower case,
 * so buyButton precedes buy_button.
 */
package hk.lanberel.ketradepro;

/**
 * View identifiers of the market information part
 */
public final class IdRes {

	/**
	 * A constant pointing at an R.id field that no longer exists stops the build, so renaming a
	 * view id in a layout means renaming its line here as well.
	 */
	public static final int amount_text = R.id.amount_text;
	public static final int ask_brokers_layout = R.id.ask_brokers_layout;
	public static final int ask_text = R.id.ask_text;
	public static final int bid_brokers_layout = R.id.bid_brokers_layout;
	public static final int bid_text = R.id.bid_text;
	/**
	 * buyButton and buy_button are two distinct ids; findViewById with the one a layout does not
	 * use returns null rather than the other button.
	 */
	public static final int buyButton = R.id.buyButton;
	public static final int buy_button = R.id.buy_button;
	/**
	 * change, turnover and volume share names with StringRes constants but hold R.id values; both
	 * are plain ints, so mixing them up compiles and then looks up the wrong resource.
	 */
	public static final int change = R.id.change;
	public static final int change_background = R.id.change_background;
	public static final int change_bar = R.id.change_bar;
	public static final int change_percent = R.id.change_percent;
	public static final int change_percent_text = R.id.change_percent_text;
	public static final int change_text = R.id.change_text;
	public static final int chart_container = R.id.chart_container;
	public static final int code_name_text = R.id.code_name_text;
	public static final int company_search_bar = R.id.company_search_bar;
	public static final int detail_button = R.id.detail_button;
	public static final int dividendList = R.id.dividendList;
	public static final int downloadButton = R.id.downloadButton;
	public static final int expand_button = R.id.expand_button;
	public static final int expanded_panel = R.id.expanded_panel;
	public static final int first_value_text = R.id.first_value_text;
	/**
	 * header_amount, header_change and header_volume are ids apart from amount_text, change_text
	 * and volume, so each view needs its own lookup.
	 */
	public static final int header_amount = R.id.header_amount;
	public static final int header_change = R.id.header_change;
	public static final int header_code = R.id.header_code;
	public static final int header_extra_column = R.id.header_extra_column;
	public static final int header_high = R.id.header_high;
	public static final int header_layout = R.id.header_layout;
	public static final int header_name = R.id.header_name;
	public static final int header_optional_column = R.id.header_optional_column;
	public static final int header_text = R.id.header_text;
	public static final int header_turnover = R.id.header_turnover;
	public static final int header_volume = R.id.header_volume;
	public static final int height_scaled_view = R.id.height_scaled_view;
	public static final int index_change = R.id.index_change;
	public static final int index_code = R.id.index_code;
	public static final int index_flipper = R.id.index_flipper;
	public static final int index_name = R.id.index_name;
	public static final int index_price = R.id.index_price;
	public static final int index_quote_primary = R.id.index_quote_primary;
	public static final int index_quote_secondary = R.id.index_quote_secondary;
	public static final int index_value = R.id.index_value;
	public static final int industry_spinner = R.id.industry_spinner;
	public static final int list = R.id.list;
	public static final int list_view = R.id.list_view;
	public static final int logo_image = R.id.logo_image;
	public static final int low_high = R.id.low_high;
	public static final int margin_view = R.id.margin_view;
	public static final int market_table_stock_fragment = R.id.market_table_stock_fragment;
	public static final int newsContent = R.id.newsContent;
	public static final int newsTitle = R.id.newsTitle;
	public static final int newsWebView = R.id.newsWebView;
	public static final int news_date = R.id.news_date;
	public static final int news_list_view = R.id.news_list_view;
	/**
	 * news_title also appears in ColorRes as a colour identifier; the two are different values
	 * despite the shared name.
	 */
	public static final int news_title = R.id.news_title;
	public static final int nominal = R.id.nominal;
	public static final int order_input_layout = R.id.order_input_layout;
	public static final int period_spinner = R.id.period_spinner;
	public static final int price_input = R.id.price_input;
	public static final int price_text = R.id.price_text;
	public static final int profile_text = R.id.profile_text;
	/**
	 * propertyName1 with propertyValue1 and propertyName2 with propertyValue2 form two separate
	 * pairs; code filling both must use the matching numeral for each.
	 */
	public static final int propertyName1 = R.id.propertyName1;
	public static final int propertyName2 = R.id.propertyName2;
	public static final int propertyValue1 = R.id.propertyValue1;
	public static final int propertyValue2 = R.id.propertyValue2;
	public static final int property_list = R.id.property_list;
	public static final int quantity_input = R.id.quantity_input;
	public static final int quoteButton = R.id.quoteButton;
	public static final int quote_button = R.id.quote_button;
	public static final int realtime_container = R.id.realtime_container;
	public static final int relates_first_label = R.id.relates_first_label;
	public static final int relates_second_label = R.id.relates_second_label;
	public static final int relates_title = R.id.relates_title;
	public static final int search_edit_text = R.id.search_edit_text;
	public static final int second_value_text = R.id.second_value_text;
	/**
	 * sellButton and sell_button, like quoteButton and quote_button, name different views, so the
	 * camel-case and underscore forms are not interchangeable.
	 */
	public static final int sellButton = R.id.sellButton;
	public static final int sell_button = R.id.sell_button;
	public static final int share_toggle_image = R.id.share_toggle_image;
	public static final int status_text = R.id.status_text;
	public static final int stockCodeEdit = R.id.stockCodeEdit;
	public static final int stockTitle = R.id.stockTitle;
	public static final int stockTypeIcon = R.id.stockTypeIcon;
	public static final int stock_code = R.id.stock_code;
	public static final int stock_menu_button = R.id.stock_menu_button;
	public static final int stock_name = R.id.stock_name;
	public static final int summary_text = R.id.summary_text;
	public static final int tab_bar = R.id.tab_bar;
	public static final int tab_content = R.id.tab_content;
	/**
	 * toolbar and toolbarTitle are separate ids; looking one up never yields the other.
	 */
	public static final int toolbar = R.id.toolbar;
	public static final int toolbarTitle = R.id.toolbarTitle;
	public static final int top20_panel = R.id.top20_panel;
	public static final int turnover = R.id.turnover;
	public static final int volume = R.id.volume;

	private IdRes() {
	}
}
