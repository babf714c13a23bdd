package hk.lanberel.ketradepro.marketinfo.models;

/**
 * Per-share figures and ratios of one period. JSON: {"date" (yyyyMMdd), "currency", "netProfit",
 * "netProfitGrowth", "earningsPerShare", "epsGrowth", "dividendPerShare", "peRatio", "yield",
 * "dividendPayout", "nav"}, numbers.
 */
public class CoInfoCashflow {

	private String date;
	private String currency;
	public double netProfit;
	public double netProfitGrowth;
	public double earningsPerShare;
	public double epsGrowth;
	public double dividendPerShare;
	public double peRatio;
	public double yield;
	public double dividendPayout;
	public double nav;

	public String getDate() {
		return date;
	}

	public String getCurrency() {
		return currency;
	}
}
