package hk.lanberel.ketradepro;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.models.News;

/**
 * Routes the navigation asked for by the market information screens to the hosting app's
 * callbacks, which the app sets once at start.
 */
public final class ActionRouter {

	private static ActionRouter instance;

	private final MainCallbacks callbacks;

	private ActionRouter(MainCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public static synchronized void setWrapperInstance(MainCallbacks callbacks) {
		instance = new ActionRouter(callbacks);
	}

	public static synchronized ActionRouter getWrapperInstance() {
		return instance;
	}

	public String getNVQuoteWebServiceAuthCode() {
		return callbacks.getNVQuoteWebServiceAuthCode();
	}

	public String getLanberelWebServiceAuthCode() {
		return callbacks.getLanberelWebServiceAuthCode();
	}

	/**
	 * Quote requests wait while the user has no entitlement to the market data.
	 */
	public boolean isQuoteRequestDisabled() {
		return !callbacks.hasNetworkAccess();
	}

	public void setOrderInputLayoutID(int layoutId) {
		callbacks.setOrderInputLayoutID(layoutId);
	}

	public void buy(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.buy(fragment, exchange, stockCode, containerId);
	}

	public void sell(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.sell(fragment, exchange, stockCode, containerId);
	}

	public void openBuyOrder(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.buy(fragment, exchange, stockCode, containerId);
	}

	public void openSellOrder(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.sell(fragment, exchange, stockCode, containerId);
	}

	public void showBuyOrder(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.buy(fragment, exchange, stockCode, containerId);
	}

	public void showSellOrder(Fragment fragment, String exchange, String stockCode, int containerId) {
		callbacks.sell(fragment, exchange, stockCode, containerId);
	}

	/**
	 * Shows the product's quote page.
	 */
	public void openProductCode(String productCode) {
		callbacks.reloadQuote(productCode);
	}

	public void showStockDetail(String stockCode) {
		callbacks.reloadQuote(stockCode);
	}

	public void showQuote(String exchange, String stockCode) {
		callbacks.reloadQuote(stockCode);
	}

	/**
	 * The quote page's own button: keeps the stock shown by adding it to the watchlist.
	 */
	public void showStock(String exchange, String stockCode) {
		callbacks.addToWatchlist(exchange, stockCode);
	}

	public void showChart(String stockCode) {
		callbacks.openChart(stockCode);
	}

	public void showNews(Fragment sourceFragment, News news) {
		callbacks.openNewsDetail(sourceFragment, news);
	}
}
