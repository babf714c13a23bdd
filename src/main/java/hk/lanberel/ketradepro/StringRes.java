/*
 * Copies string identifiers from the generated R class into constants named after their R.string
 * fields, so the market information screens fetch text through one class. The private constructor
 * keeps it from being instantiated, and entries stay in ASCII order of name: capitals first, so
 * Delay and RealTime lead the list, then the underscore before lower case.
 */
package hk.lanberel.ketradepro;

/**
 * String identifiers of the market information part
 */
public final class StringRes {

	/**
	 * Delay and RealTime keep their capitalised R.string names; writing StringRes.delay fails to
	 * compile because Java names are case-sensitive.
	 */
	public static final int Delay = R.string.Delay;
	public static final int RealTime = R.string.RealTime;
	/**
	 * Each constant must match an existing string resource name, so deleting a string from the
	 * resources also means deleting its line here, or the build breaks.
	 */
	public static final int amount_format = R.string.amount_format;
	public static final int amount_placeholder = R.string.amount_placeholder;
	public static final int ask = R.string.ask;
	public static final int balance = R.string.balance;
	public static final int bid = R.string.bid;
	public static final int cashflow = R.string.cashflow;
	public static final int chairman = R.string.chairman;
	/**
	 * The column_ strings are resources apart from the plain ones of similar name, such as volume
	 * against column_volume, so each can be reworded alone.
	 */
	public static final int column_a_share_price = R.string.column_a_share_price;
	public static final int column_amount = R.string.column_amount;
	public static final int column_change = R.string.column_change;
	public static final int column_code = R.string.column_code;
	public static final int column_h_share_price = R.string.column_h_share_price;
	public static final int column_high = R.string.column_high;
	public static final int column_industry = R.string.column_industry;
	public static final int column_industry_change = R.string.column_industry_change;
	public static final int column_name = R.string.column_name;
	public static final int column_turnover = R.string.column_turnover;
	public static final int column_volume = R.string.column_volume;
	public static final int company_profile = R.string.company_profile;
	public static final int currency = R.string.currency;
	public static final int date = R.string.date;
	/**
	 * delayed_quote_notice and snapshot_quote_notice are separate strings from Delay and RealTime;
	 * each is fetched on its own.
	 */
	public static final int delayed_quote_notice = R.string.delayed_quote_notice;
	public static final int disclaimer_latest_news = R.string.disclaimer_latest_news;
	public static final int disclaimer_other_news = R.string.disclaimer_other_news;
	public static final int dividend = R.string.dividend;
	public static final int download = R.string.download;
	public static final int downloadFailed = R.string.downloadFailed;
	public static final int downloading = R.string.downloading;
	public static final int industry = R.string.industry;
	public static final int net_interest_income = R.string.net_interest_income;
	public static final int net_profit = R.string.net_profit;
	public static final int net_profit_growth = R.string.net_profit_growth;
	public static final int network_error = R.string.network_error;
	/**
	 * The news_tab_ strings are ordered here by name only; nothing in this class fixes the order
	 * in which tabs appear.
	 */
	public static final int news_tab_cn = R.string.news_tab_cn;
	public static final int news_tab_company = R.string.news_tab_company;
	public static final int news_tab_ggt = R.string.news_tab_ggt;
	public static final int news_tab_hgt = R.string.news_tab_hgt;
	public static final int news_tab_hk = R.string.news_tab_hk;
	public static final int news_tab_latest = R.string.news_tab_latest;
	public static final int noAppToOpenFile = R.string.noAppToOpenFile;
	public static final int openFile = R.string.openFile;
	public static final int operating_profit = R.string.operating_profit;
	public static final int other_operating_income = R.string.other_operating_income;
	public static final int period_full_year = R.string.period_full_year;
	public static final int period_half_year = R.string.period_half_year;
	/**
	 * pl and pl_header, like profile and company_profile, are separate strings; each resolves to
	 * its own text.
	 */
	public static final int pl = R.string.pl;
	public static final int pl_header = R.string.pl_header;
	public static final int profile = R.string.profile;
	public static final int quoteAsk1Price = R.string.quoteAsk1Price;
	public static final int quoteBid1Price = R.string.quoteBid1Price;
	public static final int quoteCallPrice = R.string.quoteCallPrice;
	public static final int quoteCloseOpen = R.string.quoteCloseOpen;
	public static final int quoteDaysToExp = R.string.quoteDaysToExp;
	public static final int quoteEPrice = R.string.quoteEPrice;
	public static final int quoteEgRatio = R.string.quoteEgRatio;
	public static final int quoteIv = R.string.quoteIv;
	public static final int quoteLot = R.string.quoteLot;
	/**
	 * quoteLowHigh has no separate low and high entries here, whereas month1 and week52 each have
	 * Low, High and a combined LowHigh string.
	 */
	public static final int quoteLowHigh = R.string.quoteLowHigh;
	public static final int quoteMarketCap = R.string.quoteMarketCap;
	public static final int quoteMonth1High = R.string.quoteMonth1High;
	public static final int quoteMonth1Low = R.string.quoteMonth1Low;
	public static final int quoteMonth1LowHigh = R.string.quoteMonth1LowHigh;
	public static final int quoteOpenClose = R.string.quoteOpenClose;
	public static final int quotePe = R.string.quotePe;
	public static final int quoteSpread = R.string.quoteSpread;
	public static final int quoteTurnover = R.string.quoteTurnover;
	public static final int quoteVolume = R.string.quoteVolume;
	public static final int quoteWeek52High = R.string.quoteWeek52High;
	public static final int quoteWeek52Low = R.string.quoteWeek52Low;
	public static final int quoteWeek52LowHigh = R.string.quoteWeek52LowHigh;
	public static final int quoteYield = R.string.quoteYield;
	public static final int relatedCbbcs = R.string.relatedCbbcs;
	public static final int relatedWarrants = R.string.relatedWarrants;
	/**
	 * related_type3_ and related_type4_ each form a set of title, first label and second label,
	 * kept under the same numeral.
	 */
	public static final int related_type3_first_label = R.string.related_type3_first_label;
	public static final int related_type3_second_label = R.string.related_type3_second_label;
	public static final int related_type3_title = R.string.related_type3_title;
	public static final int related_type4_first_label = R.string.related_type4_first_label;
	public static final int related_type4_second_label = R.string.related_type4_second_label;
	public static final int related_type4_title = R.string.related_type4_title;
	public static final int sdCardUnavailable = R.string.sdCardUnavailable;
	public static final int shares_issued = R.string.shares_issued;
	public static final int snapshot_quote_notice = R.string.snapshot_quote_notice;
	public static final int stockMenuTitle = R.string.stockMenuTitle;
	/**
	 * The tab_ strings are unrelated to IdRes.tab_bar and tab_content, which are view ids, not
	 * text.
	 */
	public static final int tab_ah_shares = R.string.tab_ah_shares;
	public static final int tab_blue_chips = R.string.tab_blue_chips;
	public static final int tab_h_shares = R.string.tab_h_shares;
	public static final int tab_indexes = R.string.tab_indexes;
	public static final int tab_red_chips = R.string.tab_red_chips;
	public static final int tab_top20_cbbc = R.string.tab_top20_cbbc;
	public static final int tab_top20_stock = R.string.tab_top20_stock;
	public static final int tab_top20_warrant = R.string.tab_top20_warrant;
	/**
	 * turnover and volume also exist in IdRes with the same names but R.id values; both are ints,
	 * so passing one for the other compiles and fetches the wrong resource.
	 */
	public static final int turnover = R.string.turnover;
	public static final int turnover_growth = R.string.turnover_growth;
	public static final int unit = R.string.unit;
	public static final int volume = R.string.volume;

	private StringRes() {
	}
}
