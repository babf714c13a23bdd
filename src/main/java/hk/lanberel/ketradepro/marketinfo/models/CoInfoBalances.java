package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * A company's balance sheets by period, latest first. JSON: {"stock": Stock, "bank": boolean,
 * "list": [CoInfoBalance...]}.
 */
public class CoInfoBalances {

	private Stock stock;
	private boolean bank;
	private List<CoInfoBalance> list;

	public Stock getStock() {
		return stock;
	}

	public boolean isBank() {
		return bank;
	}

	public List<CoInfoBalance> getList() {
		return list;
	}
}
