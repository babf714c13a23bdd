package hk.lanberel.ketradepro.marketinfo.models;

/**
 * Profit and loss of one period, figures as text. JSON: {"date" (yyyyMMdd), "currency", "unit",
 * "turnover", "operatingProfit", "netProfit", "turnoverGrowth", "netProfitGrowth",
 * "netInterestIncome", "otherOperatingIncome"}; the last two for banks.
 */
public class CoInfoPL {

	private String date;
	private String currency;
	private String unit;
	public String turnover;
	public String operatingProfit;
	public String netProfit;
	public String turnoverGrowth;
	public String netProfitGrowth;
	public String netInterestIncome;
	public String otherOperatingIncome;

	public String getDate() {
		return date;
	}

	public String getCurrency() {
		return currency;
	}

	public String getUnit() {
		return unit;
	}
}
