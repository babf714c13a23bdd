package hk.lanberel.ketradepro.marketinfo;

/**
 * Pages of the market information screen, sent as the "TabItemKey" extra of "CenterTabAction".
 */
public enum PageType {
	None, Quote, News, Market, Dividend, Industry, CoInfo
}
