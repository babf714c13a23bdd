package hk.com.lanberel.xml.model;

/**
 * A fund house as the fund order screens list it.
 */
public class fund_house {

	public String fundHouseID = "";
	public String fundHouseName = "";

	/**
	 * Fills this fund house with sample data numbered i.
	 */
	public void testing(int i) {
		fundHouseID = "" + i;
		fundHouseName = "Fund House " + i;
	}
}
