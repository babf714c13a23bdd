package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import hk.lanberel.ketradepro.marketinfo.QuoteField;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

/**
 * A quote of one product: its code, name and type (as a Stock) with prices, volumes and order
 * depth. JSON: the Stock fields plus the public fields below and "volume", "turnover",
 * "marketCap", "exchangeCode".
 */
public class Quote extends Stock {

	private static final long serialVersionUID = 1L;

	/**
	 * Levels of order depth kept per side.
	 */
	public static final int DEPTH = 10;

	public double nominal;
	/**
	 * Previous close.
	 */
	public double close;
	public double open;
	public double high;
	public double low;
	public double change;
	public double changePer;
	public double spreadUp;
	public double spreadDown;
	public int lot;
	public double p_e;
	public double yield;
	public double month1Low;
	public double month1High;
	public double week52Low;
	public double week52High;
	public double i_v;
	public double e_price;
	public int daysToExp;
	public double egRatio;
	public double callPrice;
	public long isc;
	public int market;
	public boolean isRealTime;
	public boolean isQuoteLocal;
	public boolean isSHHK;
	public String date;
	/**
	 * Status of the row as the server sent it: "OK" or "OK1" for a normal answer.
	 */
	public String response;

	public double[] bidPrices = new double[DEPTH];
	public double[] askPrices = new double[DEPTH];
	public String[] bidVolumes = new String[DEPTH];
	public String[] askVolumes = new String[DEPTH];
	public int[] bidBrokers = new int[DEPTH];
	public int[] askBrokers = new int[DEPTH];

	private String volume = "";
	private String turnover = "";
	private String marketCap = "";
	private String exchangeCode;

	/**
	 * The quote is its own stock.
	 */
	@JsonIgnore
	public Stock getStock() {
		return this;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getMarketCap() {
		return marketCap;
	}

	public void setMarketCap(String marketCap) {
		this.marketCap = marketCap;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	/**
	 * Bid volume at a depth level; "" where none is known.
	 */
	public String bidVolumeAt(int level) {
		return Formats.nullToEmpty(bidVolumes[level]);
	}

	public String askVolumeAt(int level) {
		return Formats.nullToEmpty(askVolumes[level]);
	}

	/**
	 * Recomputes change and change percentage from nominal and previous close. Without a positive
	 * nominal and close both are 0.
	 */
	public void calculate() {
		if (nominal > 0 && close > 0) {
			change = nominal - close;
			changePer = change / close * 100.0;
		} else {
			change = 0;
			changePer = 0;
		}
	}

	/**
	 * Two fields shown side by side in one row of the quote screen.
	 */
	public static class PropertyPair {
		public QuoteField first;
		public QuoteField second;

		public PropertyPair(QuoteField first, QuoteField second) {
			this.first = first;
			this.second = second;
		}
	}
}
