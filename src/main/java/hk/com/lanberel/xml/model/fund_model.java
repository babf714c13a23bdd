package hk.com.lanberel.xml.model;

/**
 * A fund as the fund order screens list it.
 */
public class fund_model {

	public String fundHouseID = "";
	public String fundHouseName = "";
	public String fundCode = "";
	public String fundName = "";
	public String fundCurrency = "";
	public String fundDividend = "";

	/**
	 * Fills this fund with sample data numbered i, in one of ten fund houses.
	 */
	public void testing(int i) {
		fundHouseID = "" + (i % 10);
		fundHouseName = "Fund House " + (i % 10);
		fundCode = "F" + i;
		fundName = "Fund " + i;
		fundCurrency = "HKD";
		fundDividend = (i % 2 == 0) ? "C" : "R";
	}
}
