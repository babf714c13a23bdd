package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * A company's per-share figures by period, latest first. JSON: {"stock": Stock, "list":
 * [CoInfoCashflow...]}.
 */
public class CoInfoCashflows {

	private Stock stock;
	private List<CoInfoCashflow> list;

	public Stock getStock() {
		return stock;
	}

	public List<CoInfoCashflow> getList() {
		return list;
	}
}
