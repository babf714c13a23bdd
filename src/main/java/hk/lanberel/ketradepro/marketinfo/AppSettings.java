package hk.lanberel.ketradepro.marketinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the market information part, shared by the whole process. The application sets the
 * server addresses at start; the session sets the index tables, intervals and licence type from
 * the user setting after login.
 */
public final class AppSettings {

	private static AppSettings instance;

	/**
	 * Region appended to a stock code sent to the news server, as in "00700.HK".
	 */
	private static final String REGION = "HK";

	public String primaryServerUrl = "";
	public String dzhServerUrl = "";
	public String marketInfoServerUrl = "";
	public String keServerUrl = "";

	/**
	 * The full version offers the full set of market tabs and menus, as the user setting gives it.
	 */
	public boolean fullVersion = false;

	private Language language = Language.English;
	private int licenseType = 0;
	private boolean autoCompleteSearch = false;
	private long autoCompleteWaitingTime = 1000;
	private long indexbarQuoteRequestInterval = 10000;
	private List<MarketRegion> indexesTable = new ArrayList<MarketRegion>();
	private boolean hkIndexesRealTime = false;
	private boolean chinaIndexesRealTime = false;
	private boolean worldIndexesRealTime = false;
	private String[] hkIndexesCode = new String[0];
	private String[] chinaIndexesCode = new String[0];
	private String[] worldIndexCode = new String[0];
	private float quoteTitleFontSize = 13f;
	private float quoteValueFontSize = 14f;
	private float quoteValueLargeFontSize = 18f;

	private AppSettings() {
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/**
	 * A code of digits is padded with zeros to five places, e.g. "700" gives "00700". Any other
	 * code is trimmed and upper-cased; null gives "".
	 */
	public static String formatStockCode(String code) {
		if (code == null) {
			return "";
		}
		String trimmed = code.trim();
		if (trimmed.matches("[0-9]{1,4}")) {
			return String.format("%5s", trimmed).replace(' ', '0');
		}
		return trimmed.toUpperCase();
	}

	public static String getRegion() {
		return REGION;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	/**
	 * Language sent to the quote and news servers: "en", "zh_TW" or "zh_CN".
	 */
	public String getLocaleTag() {
		switch (language) {
			case CHT:
				return "zh_TW";
			case CHS:
				return "zh_CN";
			default:
				return "en";
		}
	}

	/**
	 * Language sent to the company information server: "eng", "big5" or "gb".
	 */
	public String getLanguageCharset() {
		switch (language) {
			case CHT:
				return "big5";
			case CHS:
				return "gb";
			default:
				return "eng";
		}
	}

	/**
	 * 0 is delayed quotes, 1 real-time snapshots, 2 snapshots that may fall back to delayed.
	 */
	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public void setFullVersion(boolean fullVersion) {
		this.fullVersion = fullVersion;
	}

	public boolean getAutoCompleteSearch() {
		return autoCompleteSearch;
	}

	public void setAutoCompleteSearch(boolean autoCompleteSearch) {
		this.autoCompleteSearch = autoCompleteSearch;
	}

	/**
	 * Milliseconds without typing before a search is sent.
	 */
	public long getAutoCompleteWaitingTime() {
		return autoCompleteWaitingTime;
	}

	/**
	 * Milliseconds between two refreshes of the index bar.
	 */
	public long getIndexbarQuoteRequestInterval() {
		return indexbarQuoteRequestInterval;
	}

	public void setIndexbarQuoteRequestInterval(long indexbarQuoteRequestInterval) {
		this.indexbarQuoteRequestInterval = indexbarQuoteRequestInterval;
	}

	public List<MarketRegion> getIndexesTable() {
		return indexesTable;
	}

	public void setIndexesTable(List<MarketRegion> indexesTable) {
		this.indexesTable = indexesTable;
	}

	public boolean isHKIndexesRealTime() {
		return hkIndexesRealTime;
	}

	public void setHKIndexesRealTime(boolean realTime) {
		this.hkIndexesRealTime = realTime;
	}

	public boolean isChinaIndexesRealTime() {
		return chinaIndexesRealTime;
	}

	public void setChinaIndexesRealTime(boolean realTime) {
		this.chinaIndexesRealTime = realTime;
	}

	public boolean isWorldIndexesRealTime() {
		return worldIndexesRealTime;
	}

	public void setWorldIndexesRealTime(boolean realTime) {
		this.worldIndexesRealTime = realTime;
	}

	public String[] getHKIndexesCode() {
		return hkIndexesCode;
	}

	public void setHKIndexesCode(String[] codes) {
		this.hkIndexesCode = codes;
	}

	public String[] getChinaIndexesCode() {
		return chinaIndexesCode;
	}

	public void setChinaIndexesCode(String[] codes) {
		this.chinaIndexesCode = codes;
	}

	public String[] getWorldIndexCode() {
		return worldIndexCode;
	}

	public void setWorldIndexCode(String[] codes) {
		this.worldIndexCode = codes;
	}

	/**
	 * Font sizes of the quote screen, in sp.
	 */
	public float getquoteTitlefontSize() {
		return quoteTitleFontSize;
	}

	public float getquoteValuefontSize() {
		return quoteValueFontSize;
	}

	public float getquoteValueLargefontSize() {
		return quoteValueLargeFontSize;
	}
}
