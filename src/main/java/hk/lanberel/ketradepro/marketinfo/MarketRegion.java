package hk.lanberel.ketradepro.marketinfo;

/**
 * Regions of the index tables, sent as the "TabItemKey" extra of "MarketIndexesTabAction".
 */
public enum MarketRegion {
	None, HK, China, Global
}
