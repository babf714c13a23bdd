/*
 * Gathers the application's layout resource ids as int constants, so screens and adapters refer to
 * layouts through this one class, as getLayoutResourceId does in the activities here. Each field
 * only copies the matching R.layout entry and holds no logic.
 */
package hk.com.lanberel.resources;

import hk.com.lanberel.R;

/**
 * Layout resource identifiers (layout files take lower-case names)
 */
public final class LayoutIds {

	/**
	 * These four copy the ids of the layouts named by the same single letter in lower case.
	 */
	public static final int G = R.layout.g;
	public static final int H = R.layout.h;
	public static final int I = R.layout.i;
	public static final int J = R.layout.j;
	/**
	 * Field names come in two styles: camelCase ones map to the underscore file name, so
	 * accountSummaryRow is account_summary_row, while snake_case ones, like activity_quote_price,
	 * keep the file name unchanged.
	 */
	public static final int accountSummaryRow = R.layout.account_summary_row;
	public static final int actionBarFragment = R.layout.action_bar_fragment;
	public static final int activity_quote_price = R.layout.activity_quote_price;
	public static final int activity_reset_password = R.layout.activity_reset_password;
	public static final int activity_sec_change_2nd_password = R.layout.activity_sec_change_2nd_password;
	public static final int activity_sec_change_password = R.layout.activity_sec_change_password;
	public static final int activity_sec_disclaimer = R.layout.activity_sec_disclaimer;
	public static final int activity_sec_order_trades = R.layout.activity_sec_order_trades;
	public static final int activity_sec_web_view = R.layout.activity_sec_web_view;
	public static final int activity_splash = R.layout.activity_splash;
	/**
	 * afterLoginMain and hgnhAfterLoginMain further down are separate layouts;
	 * HGNHAfterLoginMainActivity uses the latter.
	 */
	public static final int afterLoginMain = R.layout.after_login_main;
	public static final int appSettingsFragment = R.layout.app_settings_fragment;
	public static final int beforeLoginMain = R.layout.before_login_main;
	public static final int cell_cash_io = R.layout.cell_cash_io;
	public static final int cell_drawer_menu = R.layout.cell_drawer_menu;
	public static final int cell_key_value_input = R.layout.cell_key_value_input;
	public static final int cell_order_history = R.layout.cell_order_history;
	public static final int cell_sec_order_history = R.layout.cell_sec_order_history;
	public static final int changePassword = R.layout.change_password;
	/**
	 * changeSecPassword maps to change_sec_password, a layout apart from
	 * activity_sec_change_password and activity_sec_change_2nd_password above.
	 */
	public static final int changeSecPassword = R.layout.change_sec_password;
	public static final int client_ipo_cell = R.layout.client_ipo_cell;
	public static final int deDisclaimer = R.layout.de_disclaimer;
	public static final int deOrderTrades = R.layout.de_order_trades;
	public static final int deposit_withdrawal = R.layout.deposit_withdrawal;
	public static final int derivative_select_fragment = R.layout.derivative_select_fragment;
	/**
	 * emptyListView and listEmptyView differ only in word order yet point at two files,
	 * empty_list_view and list_empty_view; pick by the file, not the name.
	 */
	public static final int emptyListView = R.layout.empty_list_view;
	public static final int exchangeTabFragment = R.layout.exchange_tab_fragment;
	public static final int exchange_spinner_item = R.layout.exchange_spinner_item;
	public static final int footerBarFragment = R.layout.footer_bar_fragment;
	/**
	 * fragment_app_settings is a different layout from appSettingsFragment, which is
	 * app_settings_fragment; the same holds for fragment_order_history and orderHistoryFragment.
	 */
	public static final int fragment_app_settings = R.layout.fragment_app_settings;
	public static final int fragment_deposit_photo = R.layout.fragment_deposit_photo;
	public static final int fragment_disclaimer = R.layout.fragment_disclaimer;
	public static final int fragment_order_history = R.layout.fragment_order_history;
	public static final int fragment_withdrawal = R.layout.fragment_withdrawal;
	public static final int fundIOListFragment = R.layout.fund_io_list_fragment;
	public static final int ipo_cell = R.layout.ipo_cell;
	public static final int leftDrawerAfterLogin = R.layout.left_drawer_after_login;
	public static final int leftDrawerBeforeLogin = R.layout.left_drawer_before_login;
	public static final int listEmptyView = R.layout.list_empty_view;
	public static final int login_fragment = R.layout.login_fragment;
	public static final int newsDetail = R.layout.news_detail;
	public static final int orderHistoryFragment = R.layout.order_history_fragment;
	public static final int orderInputConditionOrder = R.layout.order_input_condition_order;
	/**
	 * orderInputMain2 and orderInputMain3 are layouts of their own, distinct from
	 * order_input_main, as orderInputConditionOrder is from order_input_condition.
	 */
	public static final int orderInputMain2 = R.layout.order_input_main2;
	public static final int orderInputMain3 = R.layout.order_input_main3;
	public static final int orderTradeRow = R.layout.order_trade_row;
	public static final int order_input_condition = R.layout.order_input_condition;
	public static final int order_input_main = R.layout.order_input_main;
	public static final int portfolioRow = R.layout.portfolio_row;
	public static final int portfolio_cell = R.layout.portfolio_cell;
	public static final int portfolio_fragment = R.layout.portfolio_fragment;
	public static final int portfolio_summary = R.layout.portfolio_summary;
	public static final int searchDialog = R.layout.search_dialog;
	public static final int secActionBar = R.layout.sec_action_bar;
	public static final int secFooterBar = R.layout.sec_footer_bar;
	public static final int secIpoAppList = R.layout.sec_ipo_app_list;
	public static final int secWebViewActivity = R.layout.sec_web_view_activity;
	public static final int second_auth_dialog = R.layout.second_auth_dialog;
	public static final int setup_second_password_dialog = R.layout.setup_second_password_dialog;
	public static final int stripedWatchlistCell = R.layout.striped_watchlist_cell;
	public static final int watchlistRow = R.layout.watchlist_row;

	/**
	 * The four activity layouts below are the ones returned by getLayoutResourceId in
	 * DisclaimerActivity, IPOAppActivity, FundIOListActivity and HGNHAfterLoginMainActivity, in
	 * that order.
	 */
	public static final int disclaimerActivity = R.layout.disclaimer_activity;
	public static final int ipoAppActivity = R.layout.ipo_app_activity;
	public static final int fundIOListActivity = R.layout.fund_io_list_activity;
	public static final int hgnhAfterLoginMain = R.layout.hgnh_after_login_main;
}
