package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The watchlist: products by exchange code and product code, in the order the user keeps them.
 */
@Root(name = "watchlist", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class WatchlistModel {

	@ElementList(inline = true, required = false)
	public ArrayList<WatchlistEntryModel> item = new ArrayList<WatchlistEntryModel>();

	public void initEmpty() {
		item = new ArrayList<WatchlistEntryModel>();
	}

	private int indexOf(String exchangeCode, String productCode) {
		for (int i = 0; i < item.size(); i++) {
			if (item.get(i).isSameProduct(exchangeCode, productCode)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Appends the product; false when it is already in the list or a code is missing.
	 */
	public boolean addProduct(String exchangeCode, String productCode) {
		if (exchangeCode == null || productCode == null || indexOf(exchangeCode, productCode) >= 0) {
			return false;
		}
		WatchlistEntryModel entry = new WatchlistEntryModel();
		entry.exchange_code = exchangeCode;
		entry.product_code = productCode;
		item.add(entry);
		return true;
	}

	/**
	 * Removes the product; false when it was not in the list.
	 */
	public boolean deleteProduct(String exchangeCode, String productCode) {
		int i = indexOf(exchangeCode, productCode);
		if (i < 0) {
			return false;
		}
		item.remove(i);
		return true;
	}

	/**
	 * The exchange codes in the list, each once, in order of first appearance.
	 */
	public ArrayList<String> getExchange() {
		ArrayList<String> exchanges = new ArrayList<String>();
		for (WatchlistEntryModel entry : item) {
			if (entry.exchange_code != null && !exchanges.contains(entry.exchange_code)) {
				exchanges.add(entry.exchange_code);
			}
		}
		return exchanges;
	}

	/**
	 * A new model holding copies of the entries of one exchange.
	 */
	public WatchlistModel filterProductByExchange(String exchangeCode) {
		WatchlistModel filtered = new WatchlistModel();
		for (WatchlistEntryModel entry : item) {
			if (entry.isSameExchange(exchangeCode)) {
				filtered.item.add(entry.deepCopy());
			}
		}
		return filtered;
	}

	/**
	 * Takes the order of the given (partial) list: the places this list gives to the products the
	 * given list holds are filled with them in the given order, the other products keep their
	 * places, and products only in the given list are appended.
	 */
	public WatchlistModel mergeProduct(WatchlistModel other) {
		WatchlistModel merged = new WatchlistModel();
		ArrayList<WatchlistEntryModel> given = new ArrayList<WatchlistEntryModel>();
		for (WatchlistEntryModel entry : other.item) {
			if (indexOf(entry.exchange_code, entry.product_code) >= 0) {
				given.add(entry);
			}
		}
		int next = 0;
		for (WatchlistEntryModel entry : item) {
			if (other.indexOf(entry.exchange_code, entry.product_code) >= 0) {
				merged.item.add(given.get(next++).deepCopyLite());
			} else {
				merged.item.add(entry.deepCopyLite());
			}
		}
		for (WatchlistEntryModel entry : other.item) {
			if (merged.indexOf(entry.exchange_code, entry.product_code) < 0) {
				merged.item.add(entry.deepCopyLite());
			}
		}
		return merged;
	}
}
