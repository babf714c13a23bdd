package hk.lanberel.ketradepro.marketinfo;

/**
 * Stock lists of the market page, sent as the "TabItemKey" extra of "MarketTabAction".
 */
public enum IndexCategory {
	None, Indexes, Top20Stock, Top20Warrant, Top20CBBC, BlueChips, RedChips, HShares, AHShares, Industry
}
