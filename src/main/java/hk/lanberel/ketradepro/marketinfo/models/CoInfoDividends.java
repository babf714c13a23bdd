package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * One company's dividend announcements. JSON: {"stock": Stock, "list": [Dividend...]}.
 */
public class CoInfoDividends {

	private Stock stock;
	private List<Dividend> list;

	public Stock getStock() {
		return stock;
	}

	public List<Dividend> getList() {
		return list;
	}
}
