package hk.lanberel.ketradepro.marketinfo.models;

import java.util.List;

/**
 * The industry groups. JSON: {"industries": [Industry...]}.
 */
public class Industries {

	private List<Industry> industries;

	public List<Industry> getIndustries() {
		return industries;
	}
}
