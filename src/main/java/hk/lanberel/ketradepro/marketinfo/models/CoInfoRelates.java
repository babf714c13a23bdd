package hk.lanberel.ketradepro.marketinfo.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Codes of the warrants or CBBCs on a company's stock: arr0 the calls (or bulls), arr1 the puts
 * (or bears). JSON: {"stock": Stock, "arr0": [code...], "arr1": [code...]}.
 */
public class CoInfoRelates {

	private Stock stock;
	public List<String> arr0 = new ArrayList<String>();
	public List<String> arr1 = new ArrayList<String>();

	public Stock getStock() {
		return stock;
	}

	/**
	 * The code at index i of arr0, or null past its end.
	 */
	public String getLeft(int i) {
		return arr0 != null && i >= 0 && i < arr0.size() ? arr0.get(i) : null;
	}

	public String getRight(int i) {
		return arr1 != null && i >= 0 && i < arr1.size() ? arr1.get(i) : null;
	}

	/**
	 * Orders both sides by code. Related warrants (type 3) and CBBCs (type 4) are sorted the same
	 * way; a missing side becomes empty.
	 */
	public void sort(int relatedType) {
		if (arr0 == null) {
			arr0 = new ArrayList<String>();
		}
		if (arr1 == null) {
			arr1 = new ArrayList<String>();
		}
		Collections.sort(arr0);
		Collections.sort(arr1);
	}
}
