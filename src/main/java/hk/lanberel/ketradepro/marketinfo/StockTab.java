package hk.lanberel.ketradepro.marketinfo;

/**
 * Tabs shown under an expanded row of a stock list.
 */
public enum StockTab {
	News, Chart, Info, Industry, Fund, Warrant, CBBC
}
