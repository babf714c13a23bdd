package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * A company's profit and loss by period, latest first. JSON: {"stock": Stock, "bank": boolean,
 * "list": [CoInfoPL...]}.
 */
public class CoInfoPLs {

	private Stock stock;
	private boolean bank;
	private List<CoInfoPL> list;

	public Stock getStock() {
		return stock;
	}

	public boolean isBank() {
		return bank;
	}

	public List<CoInfoPL> getList() {
		return list;
	}
}
