/*
 * Build-time constants: ENVIRONMENT selects BASE_URL, and every endpoint URL is BASE_URL plus a
 * fixed path, so editing ENVIRONMENT points all endpoints at another server. It also holds the
 * logging and feature flags, a tag pattern and the refresh interval.
 */
package com.gartador.stocktrader.support;

import java.util.regex.Pattern;

public final class ServerConfig {

	/**
	 * A static final value, so changing environments needs a rebuild.
	 */
	public static final Environment ENVIRONMENT = Environment.INHOUSE;

	/**
	 * The chained conditionals map each named Environment to its base URL. Any other value gives
	 * an empty base, which leaves each derived URL as a bare path such as
	 * "/mobile/servlet/OrderServlet".
	 */
	public static final String BASE_URL = (ServerConfig.ENVIRONMENT == Environment.PRODUCTION) ? "https://trade.example" : (ServerConfig.ENVIRONMENT == Environment.UAT) ? "https://10.83.17.3:443" : (ServerConfig.ENVIRONMENT == Environment.INHOUSE) ? "http://10.128.1.64:3337" : (ServerConfig.ENVIRONMENT == Environment.INHOUSE_EXTERNAL) ? "http://203.0.113.85:3337" : "";

	/**
	 * Only UAT gets a trailing slash after LiveGiverServlet. Every other environment uses the path
	 * without one.
	 */
	public static final String LIVE_GIVER_URL = (ServerConfig.ENVIRONMENT == Environment.PRODUCTION) ? ServerConfig.BASE_URL + "/mobile/servlet/LiveGiverServlet" : (ServerConfig.ENVIRONMENT == Environment.UAT) ? ServerConfig.BASE_URL + "/mobile/servlet/LiveGiverServlet/" : ServerConfig.BASE_URL + "/mobile/servlet/LiveGiverServlet";

	/**
	 * BASE_URL is not a compile-time constant, and static fields initialize in textual order. If
	 * these qualified references were moved above BASE_URL, they would read null and produce
	 * strings such as "null/mobile/servlet/OrderServlet".
	 */
	public static final String ORDER_URL = ServerConfig.BASE_URL + "/mobile/servlet/OrderServlet";
	/**
	 * Holds the same path as ORDER_URL.
	 */
	public static final String ORDER_ALT_URL = ServerConfig.BASE_URL + "/mobile/servlet/OrderServlet";
    public static final String PRE_LOGIN_INFO_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetPreLoginInfo_3.jsp";
	public static final String MOBILE_LOGIN_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_MobileLogin_3.jsp";
	public static final String LOGOFF_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_MobileLogoff.jsp";
	public static final String UPD_COUNTER_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetUpdCounterList_3.jsp";
	public static final String WATCH_LIST_CTR_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_WatchList_CTR_3.jsp";
	public static final String TABLE_CACHE_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetTableCache_3.jsp";
	public static final String LOGIN_CHANGE_PIN_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_LoginChangePin_3.jsp";
	public static final String CHANGE_PIN_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_ChangePin.jsp";

    public static final String UNRPL_PORTFOLIO_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_UNRPLPortfolio_3.jsp";
    public static final String RPL_PORTFOLIO_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_RPLPortfolio_3.jsp";
    public static final String OUTSTANDING_POSITION_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_OutstandgPosition_3.jsp";
    public static final String PORTFOLIO_DETAILS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetPortfolioDetails_3.jsp";
    public static final String SNAPSHOT_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetSnapShot.jsp";
    public static final String TRADE_SUMMARY_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_TradeSummary_3.jsp";
    public static final String TRANSACTION_LOG_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_TransactionLog.jsp";
    public static final String WATCH_LIST_SYN_CTR_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_WatchList_SynCtr_3.jsp";
    public static final String WATCH_LIST_EDIT_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_WatchList_Edit_3.jsp";
    public static final String WATCH_LIST_SYN_WL_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_WatchList_SynWL_3.jsp";
    public static final String LIST_ORDERS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_MobileListOrders_3.jsp";
    public static final String ORDER_DETAILS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetOrderDetails_3.jsp";
    public static final String ALERT_CRITERIA_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_AlertCriteria.jsp";

	// Advance Order Manipulation
	public static final String SG_ADV_ORDERS_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_SG_adv_orders.jsp";
	public static final String HK_ADV_ORDERS_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_HK_adv_orders.jsp";
	public static final String US_ADV_ORDERS_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_US_adv_orders.jsp";

	// Disclaimer Manipulation
	public static final String DISCLAIMER_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_Disclaimer_act.jsp";

	public static final String ORDER_ENTRY_CHECKS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_MobileOrderEntryChecks_3.jsp";
	public static final String TWO_FA_OTP_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_2FAOtpAuthentication.jsp";
	public static final String LIMITS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetLimits_3.jsp";

	public static final String E2E_DATA_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_GetE2EData.jsp";
	public static final String ADD_CONTRACTS_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_AddContracts.jsp";
	public static final String CUSTODY_BALANCE_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_CustodyBalance_3.jsp";
	public static final String ACCT_BALANCE_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_AcctBalance_3.jsp";
	public static final String MARGIN_VAL_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_MarginVal_3.jsp";

	public static final String LOGIN_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_Login.jsp";
	public static final String MARKET_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_xxx_mkt.jsp";
	public static final String PDPA_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_PDPA.jsp";
	public static final String FEIP_URL = ServerConfig.BASE_URL + "/mobile/v2/TC_FEIP.jsp";
	public static final String ANNOUNCEMENT_URL = ServerConfig.BASE_URL + "/mobile/v2/SLMT_Announcement_3.jsp";

	public static final Boolean FEATURE_FLAG = false;
	/**
	 * Gates the Log.e calls in AppUtility. While it is false, their error paths log nothing.
	 */
	public static final Boolean DEBUG_LOG = false;
	public static final Pattern ITALIC_TAG_PATTERN = Pattern.compile("<P><I[^<]+?>");
	/**
	 * 300000 ms is five minutes.
	 */
	public static final Integer REFRESH_INTERVAL_MS = 300000;
	
}
