package hk.lanberel.ketradepro.marketinfo.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import hk.lanberel.ketradepro.marketinfo.util.Formats;

import java.util.HashMap;

/**
 * A company listed as an H share in Hong Kong and an A share in Shanghai. The premium is the H
 * price over the A price in HKD, in percent. JSON: {"hCode", "aCode", "hName", "hNominal",
 * "aNominal", "hChangePer", "aChangePer", "premium", "response"}.
 */
public class AHStock {

	@JsonProperty("hCode")
	private String hCode = "";
	@JsonProperty("aCode")
	private String aCode = "";
	@JsonProperty("hName")
	private String hName = "";

	@JsonProperty("hNominal")
	public double hNominal;
	@JsonProperty("aNominal")
	public double aNominal;
	@JsonProperty("hChangePer")
	public double hChangePer;
	@JsonProperty("aChangePer")
	public double aChangePer;
	public double premium;
	public String response;

	private double rateRMBToHKD = -1;

	public String gethCode() {
		return hCode;
	}

	public String getaCode() {
		return aCode;
	}

	public String gethName() {
		return hName;
	}

	public void setRateRMBToHKD(double rate) {
		this.rateRMBToHKD = rate;
	}

	/**
	 * The RMB to HKD rate implied by the row's prices and premium: H / (A * (1 + premium / 100)).
	 * -1 when the prices give none.
	 */
	public double deriveRMBToHKD() {
		double factor = 1 + premium / 100.0;
		if (aNominal <= 0 || hNominal <= 0 || factor <= 0) {
			return -1;
		}
		return hNominal / (aNominal * factor);
	}

	/**
	 * Keys of the price feed's nominal price and previous close (PriceStreamingManager.FIELD_LABEL
	 * and FIELD_SLOT_3).
	 */
	private static final Integer FEED_NOMINAL = Integer.valueOf(1);
	private static final Integer FEED_PREVIOUS_CLOSE = Integer.valueOf(3);

	/**
	 * Takes the nominal prices from the two feeds (H from hPrices, A from aPrices), the change
	 * percentages from their previous closes, and the premium at the rate set. A price missing
	 * from a feed keeps the current value.
	 */
	public void updateQuoteFromPriceDictLiteWithHPrice(HashMap<Integer, String> hPrices, HashMap<Integer, String> aPrices) {
		if (hPrices.get(FEED_NOMINAL) != null) {
			hNominal = Formats.parseDoubleOrZero(hPrices.get(FEED_NOMINAL));
		}
		if (aPrices.get(FEED_NOMINAL) != null) {
			aNominal = Formats.parseDoubleOrZero(aPrices.get(FEED_NOMINAL));
		}
		double hClose = Formats.parseDoubleOrZero(hPrices.get(FEED_PREVIOUS_CLOSE));
		double aClose = Formats.parseDoubleOrZero(aPrices.get(FEED_PREVIOUS_CLOSE));
		if (hClose > 0) {
			hChangePer = (hNominal - hClose) / hClose * 100.0;
		}
		if (aClose > 0) {
			aChangePer = (aNominal - aClose) / aClose * 100.0;
		}
		if (rateRMBToHKD > 0 && aNominal > 0) {
			double aNominalInHkd = aNominal * rateRMBToHKD;
			premium = (hNominal - aNominalInHkd) / aNominalInHkd * 100.0;
		}
	}
}
