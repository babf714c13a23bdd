/*
 * Carries one dividend announcement from JSON, every value kept as text; each field starts as an
 * empty string, so a key the JSON lacks reads back empty instead of null.
 */
package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One dividend announcement. JSON: {"stockCode", "stockName", "announce", "yearEnded", "event",
 * "type", "particular", "bookClose", "exDate", "payable"}, dates as text.
 */
public class Dividend {

	private String stockCode = "";
	private String stockName = "";
	private String announce = "";
	private String yearEnded = "";
	private String event = "";
	private String type = "";
	private String particular = "";
	private String bookClose = "";
	@JsonProperty("exDate")
	private String exDate = "";
	private String payable = "";

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getAnnounce() {
		return announce;
	}

	public String getYearEnded() {
		return yearEnded;
	}

	public String getEvent() {
		return event;
	}

	public String getType() {
		return type;
	}

	public String getParticular() {
		return particular;
	}

	public String getBookClose() {
		return bookClose;
	}

	/**
	 * The annotation, matched by the one on the field, keeps the JSON name "exDate" for this
	 * getter, whose own name would map to a differently cased property.
	 */
	@JsonProperty("exDate")
	public String getEXDate() {
		return exDate;
	}

	public String getPayable() {
		return payable;
	}
}
