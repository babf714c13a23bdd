package hk.com.lanberel.device;

import android.content.SharedPreferences;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.simpleframework.xml.core.Persister;

/**
 * We cache some matching products in a watchlist.
 * And facilitate retrieving the watchlist.
 * Creating a single point of access
 * To the persisted watchlist data
 * 
 */
public final class WatchlistManager {

	/** Singleton instance of the watchlist manager */
	private static final WatchlistManager instance = new WatchlistManager();

	/** SharedPreferences key for a watchlist is this prefix, the group key and the user name */
	public static String watchlistPrefix = new StringBuilder(String.valueOf(ExtendedApplication.getAppContext().getPackageName())).append(".watchlist_").toString();

	/** Key of the watchlist group in use */
	public static String defaultKey = "1";

	/** Watchlist size at which a limit message is shown */
	private int maxCount = 20;

	/** The XML serializer to use for the watchlists */
	public Persister serializer = new Persister();


	/** Watchlist manager is a singleton */
	private WatchlistManager() {}

	/** Set the watchlist size at which a limit message is shown */
	public final void setMaxCount(int newMaxCount) {
		maxCount = newMaxCount;
	}

	/** Singleton access */
	public static WatchlistManager getInstance() {
		return instance;
	}

	/** Build the fully qualified SharedPreferences key for a watchlist entry */
	private static String buildKey(String key) {
		// The key has the form prefix + group key + user name with no separator. For group "1" and
		// user "u1", that gives "<package>.watchlist_1u1".
		return new StringBuilder(String.valueOf(watchlistPrefix)).append(key).append(ExtendedApplication.getInstance().userName).toString();
	}

	/** Retrieve the entire watchlist, regardless of any particular filtering logic applied for display */
	public final WatchlistModel getWatchList() {
		// Never null, because readModel returns an empty model when the key is missing or reading
		// fails.
		return readModel(buildKey(defaultKey));
	}

	/** Retrieve the sorted list of exchanges represented in the watchlist */
	public final ArrayList<String> getExchangeInWatchlist() {
		ArrayList<String> exchanges = getWatchList().getExchange();
		// Sorts in natural String order, in place, on the list getExchange returns.
		Collections.sort(exchanges);
		return exchanges;
	}

	/** Retrieve the watchlist for a particular exchange */
	public final WatchlistModel filterByExchange(String exchangeCode) {
		WatchlistModel filteredWatchList = null;
		try {
			filteredWatchList = getWatchList().filterProductByExchange(exchangeCode);
		} catch (Throwable th) {
			new WatchlistModel();
			// On any failure, an empty model is returned instead of null.
			filteredWatchList = new WatchlistModel();
			filteredWatchList.initEmpty();
		}
		return filteredWatchList;
	}

	/** Read a model out of SharedPreferences */
	private WatchlistModel readModel(String key) {
		WatchlistModel response = null;
		try {
			SharedPreferences prefs = ViewContext.getInstance().getDefaultSharedPreferences();

			// The watchlist is stored as plain XML in the default preferences, not in the
			// encrypted store.
			String model = prefs.getString(key, null);
			if (model != null) {
				response = serializer.read(WatchlistModel.class, model);
			} else {
				// create an empty object
				response = new WatchlistModel();
				response.initEmpty();
			}
		} catch (Throwable th) {
			th.printStackTrace();
			// create an empty object
			response = new WatchlistModel();
			response.initEmpty();
		}
		return response;
	}

	/** Add a product to the watchlist */
	public final boolean addProduct(String exchangeCode, String productCode) {
		String key = buildKey(defaultKey);
		String msg = "----addToWatchlist : " + exchangeCode + " " + productCode;
		WatchlistModel watchlist = readModel(key);
		if (watchlist.addProduct(exchangeCode, productCode)) {
			// Reaching maxCount only shows a message; the product is still saved below.
			if (watchlist.item.size() >= maxCount) {
				String message = String.format(ExtendedApplication.getAppContext().getString(StringIds.watchlistFull), Integer.valueOf(maxCount));
				DialogUtils.getInstance().showMessageDialog(ExtendedApplication.getCurrentActivity(), message);
			}

			if (saveModel(watchlist, key)) {
				String message = String.format(ExtendedApplication.getAppContext().getString(StringIds.watchlistAdded), productCode);
				DialogUtils.getInstance().showMessageDialog(ExtendedApplication.getCurrentActivity(), message);
				return true;
			}
			// The save failed after the model accepted the product, so the user sees the failure
			// message.
			String failMsg = "----addToWatchlist : failed 1 " + exchangeCode + " " + productCode + " " + key;
			String message = String.format(ExtendedApplication.getAppContext().getString(StringIds.watchlistAddFailed), productCode);
			DialogUtils.getInstance().showMessageDialog(ExtendedApplication.getCurrentActivity(), message);
			return false;
		}
		// The model rejected the product, so nothing is saved.
		String failMsg = "----addToWatchlist : failed " + exchangeCode + " " + productCode + " " + key;
		String message = String.format(ExtendedApplication.getAppContext().getString(StringIds.watchlistAddFailed), productCode);
		DialogUtils.getInstance().showMessageDialog(ExtendedApplication.getCurrentActivity(), message);
		return false;
	}

	/** Remove a product from the watchlist */
	public final boolean removeProduct(String exchangeCode, String productCode) {
		String key = buildKey(defaultKey);
		WatchlistModel watchlist = readModel(key);
		// An unchanged model is not written back.
		if (!watchlist.deleteProduct(exchangeCode, productCode)) {
			return false;
		}
		return saveModel(watchlist, key);
	}

	/** Commit the watchlist to the shared preference store.  If the item counts differ, the stored watchlist is merged with the given one first; otherwise the given one replaces it. */
	private boolean saveMerged(WatchlistModel watchlist) {
		boolean stored = false;
		try {
			WatchlistModel existingWatchlist = getWatchList();
			int existingCount = existingWatchlist.item.size();
			int newCount = watchlist.item.size();

			// Equal counts mean the given list replaces the stored one wholesale. For example,
			// stored 5 and given 5 is a replace, while stored 5 and given 3 is merged through
			// mergeProduct.
			if (existingCount == newCount) {
				stored = saveModel(watchlist, buildKey(defaultKey));
			} else {
				stored = saveModel(existingWatchlist.mergeProduct(watchlist), buildKey(defaultKey));
			}
		} catch (Throwable th) {
			th.printStackTrace();
			// If reading or merging fails, the given list is saved as it is.
			stored = saveModel(watchlist, buildKey(defaultKey));
		}

		return stored;
	}

	/**
	 * Store a list of watchlist entries
	 *
	 * @param items New watchlist items
	 * 
	 * @return Did the save operation succeed
	 */
	public final boolean saveItems(ArrayList<WatchlistEntryModel> items) {
		WatchlistModel replacement = new WatchlistModel();
		// Only item is set; every other field keeps the new model's defaults.
		replacement.item = items;
		return saveMerged(replacement);
	}

	/** Commit a watchlist model into shared preference store */
	private boolean saveModel(WatchlistModel watchlist, String key) {
		boolean stored = false;
		try {
			SharedPreferences prefs = ViewContext.getInstance().getDefaultSharedPreferences();

			SharedPreferences.Editor editor = prefs.edit();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			serializer.write(watchlist, outStream);
			// The XML bytes are decoded as UTF-8 so non-ASCII names survive the round trip.
			editor.putString(key, outStream.toString("UTF-8"));
			outStream.close();
			// commit is synchronous and returns false if the write fails.
			stored = editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stored;
	}

	/** Remove items from the watchlist */
	public final boolean removeProducts(product_lite_response productSearch) {
		boolean stored = false;
		try {
			WatchlistModel watchlist = getWatchList();

			// A null response or null product list counts as success and writes nothing.
			if (productSearch != null && productSearch.products != null) {
				for (int i = 0; i < productSearch.products.size(); i++) {
					product_lite_response_product product = productSearch.products.get(i);
					// Products not in the list are skipped silently; the model is saved once,
					// after the loop.
					watchlist.deleteProduct(product.exchange_code, product.product_code);
				}

				stored = saveModel(watchlist, buildKey(defaultKey));
			} else {
				stored = true;
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return stored;
	}
}
