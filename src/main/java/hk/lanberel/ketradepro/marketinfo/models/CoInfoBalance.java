package hk.lanberel.ketradepro.marketinfo.models;

/**
 * Balance sheet of one period, figures as text. JSON: {"date" (yyyyMMdd), "currency", "unit",
 * "fixedAssets", "currentAssets", "totalAssets", "longTermDebt", "otherLiabilities",
 * "currentLiabilities", "equity", "cashOnHand", "liquidFunds", "loans", "deposits"}; the last three
 * for banks.
 */
public class CoInfoBalance {

	private String date;
	private String currency;
	private String unit;
	public String fixedAssets;
	public String currentAssets;
	public String totalAssets;
	public String longTermDebt;
	public String otherLiabilities;
	public String currentLiabilities;
	public String equity;
	public String cashOnHand;
	public String liquidFunds;
	public String loans;
	public String deposits;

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
