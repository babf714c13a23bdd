/*
 * Maps the user-settings "message" XML reply into optional string fields and offers typed
 * accessors that turn Y/N flags, comma lists and numbers into booleans, arrays, list filters and
 * URLs. Most accessors fall back to a default on null, empty or unparsable values, and some take
 * that default from ExtendedApplication. The language-dependent URL getters use AppLanguage's
 * current code to pick the English (1), Big5 (2) or GB (3) variant. They pass that variant through
 * generatePlatformURL, which appends a platform=android query parameter. The list filters built
 * here split their comma lists again on each call, so they reflect the field values at the time
 * they run.
 */
package hk.com.lanberel.xml.model;

import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderConditionType;
import hk.com.lanberel.TimeInForceType;
import hk.com.lanberel.TradeWrapper;
import hk.com.lanberel.device.AppLanguage;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class user_setting_response extends XMLApiResponseMessage {

	public String MobileIPOApp;

	public String APPMode;

	public String SessionID;

	public String DefaultExchange;

	public String AfterSearchExchangePriceFilter;

	public String SeOrderValidity;
	public String ConditionOrderType;
	public String ConditionSLVisible;
	public String ExchangeConditionOrderEnabled;
	public String ShouldUseProductName;

	public String QuoteMeterSiteCode;

	public String DZHSSOEnabled;
	public String OrderExpiryDateOffset;
	public String MobileIPODisclaimerBig5;
	public String MobileIPODisclaimerEng;
	public String MobileIPODisclaimerGB;

	public String PriceConnectionErrorPromptEnabled;

	// Y
	// N
	public String IsFullVersion;

	public String AutoCompleteSearchEnabled;

	/**
	 * The match is exact and case-sensitive, so "securities" or a null APPMode give false;
	 * isDerivativesMode follows the same rule.
	 */
	public boolean isSecuritiesMode() {
		boolean mode = false;
		try {
			if (APPMode != null && APPMode.equals("Securities"))
				mode = true;

		} catch (Throwable e) {
		}

		return mode;
	}

	public boolean isDerivativesMode() {
		boolean mode = false;
		try {
			if (APPMode != null && APPMode.equals("Derivatives"))
				mode = true;
		} catch (Throwable e) {
		}

		return mode;
	}

	public String LanberelSHKWSEncryptionKey;

	public user_setting_response() {
		super();
	}

	public String DefaultComfirmationTimeout;

	/**
	 * A null or empty field defers to the application default; any sent value counts as true only
	 * when it is "Y".
	 */
	public boolean DZHSSOEnabled() {

		if (this.DZHSSOEnabled == null || this.DZHSSOEnabled.equals("")) {

			return ExtendedApplication.getInstance().defaultDZHSSOEnabled;
		}

		return DZHSSOEnabled.equals("Y");
	}

	/**
	 * Any non-empty value counts as enabled, even "N"; the value itself is the comma list read by
	 * ConditionOrderEnabledForExchange.
	 */
	public boolean ExchangeConditionOrderEnabled() {

		if (this.ExchangeConditionOrderEnabled == null || this.ExchangeConditionOrderEnabled.equals("")) {

			return false;
		}

		return true;
	}

	public boolean ConditionOrderEnabledForExchange(String exchange) {

		if (this.ExchangeConditionOrderEnabled()) {

			// Items are compared exactly with no trimming: "HKEX, CME" does not match "CME"
			// because its second item is " CME".
			String[] exchanges = this.ExchangeConditionOrderEnabled.split(",");

			for (int i = 0; i < exchanges.length; i++) {

				String e = exchanges[i];

				if (e.equals(exchange)) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Unlike the other flags, this one defaults to visible when the field is absent; any present
	 * value other than "Y" hides it.
	 */
	public boolean ConditionSLVisible() {

		try {
			if (this.ConditionSLVisible != null) {

				return this.ConditionSLVisible.equals("Y");
			}
		} catch (Throwable e) {
		}

		return true;
	}

	/**
	 * "7" gives 7; null, empty or non-numeric text makes parseInt throw, and the catch returns
	 * ExtendedApplication's bannerVersion.
	 */
	public int OrderExpiryDateOffset() {

		try {

			return Integer.parseInt(OrderExpiryDateOffset);

		} catch (Throwable e) {

			return ExtendedApplication.getInstance().bannerVersion;
		}
	}

	/**
	 * Returns the built-in default key string unless the reply carried a non-empty value.
	 */
	public String LanberelSHKWSEncryptionKey() {

		String key = "ENCRYPTION_KEY_PLACEHOLDER";

		if (LanberelSHKWSEncryptionKey != null && !LanberelSHKWSEncryptionKey.equals("")) {

			key = LanberelSHKWSEncryptionKey;
		}

		return key;
	}

	/**
	 * A null field makes equals throw, so the catch supplies the application's autoCompleteSearch
	 * default; a present value other than "Y" gives false.
	 */
	public boolean AutoCompleteSearchEnabled() {

		boolean enabled = false;
		try {

			enabled = AutoCompleteSearchEnabled.equals("Y");

		} catch (Throwable e) {

			enabled = ExtendedApplication.getInstance().autoCompleteSearch;
		}

		return enabled;
	}

	/**
	 * Only "Y" gives true; null or empty gives false with no application default, and
	 * IsFullVersion follows the same rule.
	 */
	public boolean PriceConnectionErrorPromptEnabled() {

		if (this.PriceConnectionErrorPromptEnabled == null || this.PriceConnectionErrorPromptEnabled.equals("")) {

			return false;
		}

		return this.PriceConnectionErrorPromptEnabled.equals("Y");
	}

	public boolean IsFullVersion() {

		if (this.IsFullVersion == null || this.IsFullVersion.equals("")) {

			return false;
		}

		return "Y".equals(IsFullVersion);
	}

	/**
	 * Returns null when SeOrderValidity is null, because split throws and the exception is caught;
	 * an empty string yields a one-element array holding "".
	 */
	final String[] seOrderValidity() {

		try {

			return this.SeOrderValidity.split(",");

		} catch (Throwable e) {

		}

		return null;
	}

	final String[] conditionOrderTypes() {

		try {

			return this.ConditionOrderType.split(",");

		} catch (Throwable e) {

		}

		return null;
	}

	/**
	 * Without a list the default filter from ListFilter is returned. Otherwise shouldFilter
	 * returns true for a TimeInForceType whose non-empty code is missing from SeOrderValidity, and
	 * false for listed codes and for empty codes.
	 */
	public ListFilter.ListFilterInterface getSeOrderValidityFilter() {

		if (this.seOrderValidity() == null)
			return ListFilter.getDefault();

		return new ListFilter.ListFilterInterface() {

			@Override
			public boolean shouldFilter(Object item) {

				boolean should = false;

				// Items that are not TimeInForceType throw ClassCastException, so the filtered
				// list must hold only that type.
				TimeInForceType each = (TimeInForceType) item;

				if (!each.code.equals("")) {

					should = true;

					String[] seOrderValidityList = seOrderValidity();

					for (int i = 0; i < seOrderValidityList.length; i++) {

						String code = seOrderValidityList[i];

						if (code.equals(each.code)) {

							should = false;
							break;
						}
					}
				}

				return should;
			}

		};

	}

	/**
	 * Applies the same rule as the validity filter, but to OrderConditionType codes against the
	 * ConditionOrderType list.
	 */
	public ListFilter.ListFilterInterface getConditionOrderTypesFilter() {

		if (this.conditionOrderTypes() == null)
			return ListFilter.getDefault();

		return new ListFilter.ListFilterInterface() {

			@Override
			public boolean shouldFilter(Object item) {

				boolean should = false;

				OrderConditionType each = (OrderConditionType) item;

				if (!each.code.equals("")) {

					should = true;

					String[] list = conditionOrderTypes();

					for (int i = 0; i < list.length; i++) {

						String code = list[i];

						if (code.equals(each.code)) {

							should = false;
							break;
						}
					}
				}

				return should;
			}

		};

	}

	/**
	 * An absent or empty IndexBarDisabled counts as disabled; otherwise only "Y" disables the bar.
	 */
	public boolean shouldIndexBarDisabled() {

		boolean disabled = false;

		try {

			if (this.IndexBarDisabled == null || this.IndexBarDisabled.equals("")) {

				disabled = true;

			} else {

				disabled = this.IndexBarDisabled.equals("Y");

			}

		} catch (Throwable e) {
		}

		return disabled;
	}

	/**
	 * A null field makes split throw, and the catch leaves apply false; items must match exactly
	 * with no trimming.
	 */
	public boolean shouldApplyPriceFilterAfterSearch(String exchange) {

		boolean apply = false;
		try {

			String[] exchanges = this.AfterSearchExchangePriceFilter.split(",");

			for (int i = 0; i < exchanges.length; i++) {

				String e = exchanges[i];

				if (e.equals(exchange)) {

					apply = true;
					break;
				}
			}

		} catch (Throwable e) {
		}

		return apply;
	}

	@Override
	public void validate() {

		String msg = "XMLApiResponseMessage " + this.getClass();

	}

	/**
	 * A language code outside 1 to 3 leaves url as "", which generatePlatformURL turns into
	 * "?platform=android".
	 */
	public static String getDefaultMobileDisclaimerURL() {

		String url = "";

		int currentAppLangauge = AppLanguage.getInstance().getCurrentAppLangauge();

		if (currentAppLangauge == 1)
			url = ExtendedApplication.defaultDisclaimerUrlEng;
		else if (currentAppLangauge == 2)
			url = ExtendedApplication.defaultDisclaimerUrlBig5;
		else if (currentAppLangauge == 3)
			url = ExtendedApplication.defaultDisclaimerUrlGB;

		return generatePlatformURL(url);
	}

	/**
	 * An unknown language returns "" with no platform suffix, and a null extra field also yields
	 * "".
	 */
	public String getMobileDisclaimerURLExtra() {

		String url = "";

		int currentAppLangauge = AppLanguage.getInstance().getCurrentAppLangauge();

		if (currentAppLangauge == 1)
			url = this.generatePlatformURL(this.UrlMobileDisclaimerEngExtra);
		else if (currentAppLangauge == 2)
			url = this.generatePlatformURL(this.UrlMobileDisclaimerBig5Extra);
		else if (currentAppLangauge == 3)
			url = this.generatePlatformURL(this.UrlMobileDisclaimerGBExtra);

		return url;
	}

	/**
	 * Converts seconds to milliseconds as text: "1.5" gives "1500", the cast truncates so "0.0015"
	 * gives "1", and "-1" is passed through unchanged; null or unparsable text gives
	 * ExtendedApplication.splashDelayMs.
	 */
	public String getDefaultComfirmationTimeout() {

		try {

			if (this.DefaultComfirmationTimeout != null) {

				if (this.DefaultComfirmationTimeout.equals("-1")) {

					return this.DefaultComfirmationTimeout;
				}

				return "" + (int) (Float.parseFloat(this.DefaultComfirmationTimeout) * 1000);
			}

		} catch (Throwable e) {
		}

		return "" + ExtendedApplication.splashDelayMs;
	}

	/**
	 * There is no default branch, so an unknown language gives "", unlike the IPO and CME getters,
	 * which fall back to English.
	 */
	public String getMobileDisclaimerURL() {

		String url = "";

		int currentAppLangauge = AppLanguage.getInstance().getCurrentAppLangauge();

		if (currentAppLangauge == 1)
			url = this.UrlMobileDisclaimerEng();
		else if (currentAppLangauge == 2)
			url = this.UrlMobileDisclaimerBig5();
		else if (currentAppLangauge == 3)
			url = this.UrlMobileDisclaimerGB();

		return url;
	}

	public String UrlMobileDisclaimerBig5() {

		return generatePlatformURL(this.UrlMobileDisclaimerBig5);
	}

	public String UrlMobileDisclaimerEng() {

		return generatePlatformURL(this.UrlMobileDisclaimerEng);
	}

	public String UrlMobileDisclaimerGB() {

		return generatePlatformURL(this.UrlMobileDisclaimerGB);
	}

	// IPO - Disclaimer
	public String MobileIPODisclaimerBig5() {

		return generatePlatformURL(this.MobileIPODisclaimerBig5);
	}

	public String MobileIPODisclaimerEng() {

		return generatePlatformURL(this.MobileIPODisclaimerEng);
	}

	public String MobileIPODisclaimerGB() {

		return generatePlatformURL(this.MobileIPODisclaimerGB);
	}

	// CME - 4a
	public String UrlMobileCMEAgreement4ABig5() {

		return generatePlatformURL(this.UrlMobileCMEAgreement4ABig5);
	}

	public String UrlMobileCMEAgreement4AEng() {

		return generatePlatformURL(this.UrlMobileCMEAgreement4AEng);
	}

	public String UrlMobileCMEAgreement4AGB() {

		return generatePlatformURL(this.UrlMobileCMEAgreement4AGB);
	}

	// CME - 7
	public String UrlMobileCMEAgreement7Big5() {

		return generatePlatformURL(this.UrlMobileCMEAgreement7Big5);
	}

	public String UrlMobileCMEAgreement7Eng() {

		return generatePlatformURL(this.UrlMobileCMEAgreement7Eng);
	}

	public String UrlMobileCMEAgreement7GB() {

		return generatePlatformURL(this.UrlMobileCMEAgreement7GB);
	}

	// Add platform type - android for disclaimer
	private static String generatePlatformURL(String url) {

		// Null becomes "", so callers never get null. "/d.html" becomes "/d.html?platform=android"
		// and "/d.html?lang=en" becomes "/d.html?lang=en&platform=android". An existing platform
		// parameter is not checked, so it is appended again.
		if (url == null) {

			return "";
		}

		if (url.indexOf("?") == -1) {

			url = url + "?platform=android";

		} else {

			url = url + "&platform=android";

		}

		return url;
	}

	/**
	 * Any language code outside 1 to 3 falls back to the English URL; the two CME agreement
	 * getters below follow the same rule.
	 */
	public String getMobileIPODisclaimerURL() {

		String url;

		switch (AppLanguage.getInstance().getCurrentAppLangauge()) {

		case 1:
			url = this.MobileIPODisclaimerEng();
			break;

		case 2:
			url = this.MobileIPODisclaimerBig5();
			break;

		case 3:
			url = this.MobileIPODisclaimerGB();
			break;

		default:
			url = this.MobileIPODisclaimerEng();
			break;
		}

		return url;
	}

	public String PriceToken;
	public String PriceAPIHost;
	public String PriceAPIPort;

	// "Y" or "N"
	public String IndexBarDisabled;

	public String hk_indexes_code;
	public String china_indexes_code;
	public String world_indexes_code;
	public String indexes_table;

	public String is_hk_indexes_realtime;
	public String is_world_indexes_realtime;
	public String is_china_indexes_realtime;

	public String indexbar_refresh_time_interval;
	public String indexbar_animating_interval;

	/**
	 * A null or empty field gives an empty array, and items are not trimmed; the China and world
	 * getters follow the same rule.
	 */
	public String[] getHKIndexesCode() {

		try {

			if (this.hk_indexes_code != null && !this.hk_indexes_code.equals("")) {

				return this.hk_indexes_code.split(",");
			}
		} catch (Throwable e) {
		}

		return new String[0];
	}

	public String[] getChinaIndexesCode() {

		try {

			if (this.china_indexes_code != null && !this.china_indexes_code.equals("")) {

				return this.china_indexes_code.split(",");
			}
		} catch (Throwable e) {
		}

		return new String[0];
	}

	public String[] getWorldIndexCode() {

		try {

			if (this.world_indexes_code != null && !this.world_indexes_code.equals("")) {

				return this.world_indexes_code.split(",");
			}
		} catch (Throwable e) {
		}

		return new String[0];
	}

	public String getMobileCMEAgreement4AURL() {

		String url;

		switch (AppLanguage.getInstance().getCurrentAppLangauge()) {

		case 1:
			url = this.UrlMobileCMEAgreement4AEng();
			break;

		case 2:
			url = this.UrlMobileCMEAgreement4ABig5();
			break;

		case 3:
			url = this.UrlMobileCMEAgreement4AGB();
			break;

		default:
			url = this.UrlMobileCMEAgreement4AEng();
			break;
		}

		return url;
	}

	public String getMobileCMEAgreement7URL() {

		String url;

		switch (AppLanguage.getInstance().getCurrentAppLangauge()) {

		case 1:
			url = this.UrlMobileCMEAgreement7Eng();
			break;

		case 2:
			url = this.UrlMobileCMEAgreement7Big5();
			break;

		case 3:
			url = this.UrlMobileCMEAgreement7GB();
			break;

		default:
			url = this.UrlMobileCMEAgreement7Eng();
			break;
		}

		return url;
	}

	/**
	 * Matching ignores case, so "HK" or "hk" gives MarketRegion.HK; unknown names return null, and
	 * a null name throws.
	 */
	private MarketRegion getMarketTablesIndex(String name) {

		name = name.toLowerCase();

		switch (name) {
		case "global":
			return MarketRegion.Global;
		case "hk":
			return MarketRegion.HK;
		case "china":
			return MarketRegion.China;
		}

		return null;
	}

	/**
	 * Keeps recognised names in list order and drops the rest: "hk,China,us" gives [HK, China],
	 * and " china" with a space is dropped. A null indexes_table throws inside the try and returns
	 * the empty list.
	 */
	public ArrayList<MarketRegion> getIndexesTable() {

		ArrayList<MarketRegion> tables = new ArrayList<MarketRegion>();

		try {

			String msg = "---------getIndexesTable : " + indexes_table;

			String indexes_table = this.indexes_table;
			String[] list = indexes_table.split(",");

			for (int i = 0; i < list.length; i++) {

				String m = list[i];

				MarketRegion marketTablesIndex = this.getMarketTablesIndex(m);

				if (marketTablesIndex != null) {

					String msg_next = "---------getIndexesTable : " + marketTablesIndex;

					tables.add(marketTablesIndex);
				}
			}

			return tables;

		} catch (Throwable e) {
		}

		return tables;
	}

	// Mobile FundDeposit / FundWithdraw API Control
	// QuoteMeter

	public String QuoteMeterDateTime;
	public String QuoteMeterSecretKey;

	public String MobileFundDeposit;
	public String MobileFundWithdraw;

	public String UrlMobileChartServerHost;
	/**
	 * The code comes from the TradeWrapper singleton, not from any field of this response.
	 */
	public String getNVQuoteWebServiceAuthCode() {
		TradeWrapper trade = TradeWrapper.getInstance();
		return trade.getNVQuoteWebServiceAuthCode();
	}

	public String UrlMobileDisclaimerEngExtra;
	public String UrlMobileDisclaimerBig5Extra;
	public String UrlMobileDisclaimerGBExtra;
	public String UrlMobileDisclaimerEng;
	public String UrlMobileDisclaimerBig5;
	public String UrlMobileDisclaimerGB;

	public String UrlMobileCMEAgreement4ABig5;
	public String UrlMobileCMEAgreement4AEng;
	public String UrlMobileCMEAgreement4AGB;

	public String UrlMobileCMEAgreement7Big5;
	public String UrlMobileCMEAgreement7Eng;
	public String UrlMobileCMEAgreement7GB;
}
