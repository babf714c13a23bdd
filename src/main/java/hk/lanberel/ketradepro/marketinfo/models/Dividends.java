package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * A page of the market's dividend announcements. JSON: {"list": [Dividend...]}.
 */
public class Dividends {

	private List<Dividend> list;

	public List<Dividend> getList() {
		return list;
	}
}
