package hk.lanberel.ketradepro;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

/**
 * What the market information part needs from the trading app that hosts it.
 */
public interface MainCallbacks {

	void addToWatchlist(String exchId, String stockCode);

	void openChart(String stockCode);

	/**
	 * Opens a buy order: in the fragment's order input when a fragment is given, else on the quote
	 * page.
	 */
	void buy(Fragment fragment, String exchange, String stockCode, int containerId);

	void sell(Fragment fragment, String exchange, String stockCode, int containerId);

	void setOrderInputLayoutID(int layoutId);

	int getOrderLayoutID();

	/**
	 * Switches to the quote page and shows the stock.
	 */
	void reloadQuote(String stockCode);

	void openNewsDetail(Fragment sourceFragment, News news);

	String getNVQuoteWebServiceAuthCode();

	String getLanberelWebServiceAuthCode();

	/**
	 * True while the user is entitled to the market data.
	 */
	boolean hasNetworkAccess();
}
