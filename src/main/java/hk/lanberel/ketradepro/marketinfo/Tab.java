package hk.lanberel.ketradepro.marketinfo;

/**
 * News lists: the tabs of the news page, the list a news request asks for, and the "TabItemKey" extra of "NewsTabAction".
 */
public enum Tab {
	None, HK, GGT, CN, HGT, Latest, Company
}
