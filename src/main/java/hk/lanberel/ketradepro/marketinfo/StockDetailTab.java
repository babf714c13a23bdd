package hk.lanberel.ketradepro.marketinfo;

/**
 * Pages of the company information screen, sent as the "TabItemKey" extra of "CoInfoTabAction".
 */
public enum StockDetailTab {
	None, Profile, PL, Balance, Cashflow, Dividend, RelatedWarrants, RelatedCBBCs
}
