/*
 * Singleton implementing MainCallbacks that turns requests from the market info module into
 * actions in the trade app: watchlist adds, chart and news screens, auth codes and entitlement
 * checks. buy and sell either show an order input fragment built from the quote stored by
 * setQuote, or, when no fragment is given, broadcast a switch to the quote tab and post delayed
 * runnables that enable the order action and reload the quote. The quote and the order layout ID
 * are its only mutable state, and neither is synchronized.
 */
package hk.com.lanberel;

import android.app.Fragment;

import hk.lanberel.ketradepro.MainCallbacks;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.device.WatchlistManager;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.com.lanberel.ui.fragment.QuoteOrderInputFragment;

/**
 * Connects the market info module to the trade application.
 */
public final class TradeWrapper implements MainCallbacks {
	/**
	 * The singleton
	 */
	public static final TradeWrapper INSTANCE = new TradeWrapper();

	// the current quote
	private Quote quote;

	/**
	 * Stays -1 until setOrderInputLayoutID is called; getOrderLayoutID returns it unchanged.
	 */
	private int orderLayoutId = -1;

	/**
	 * Retrieve the current singleton
	 */
	public static TradeWrapper getInstance() {
		return INSTANCE;
	}

	/**
	 * Must be called before buy or sell with a fragment, because that path reads this quote and
	 * ignores its stockCode argument.
	 */
	public void setQuote(Quote quote) {
		this.quote = quote;
	}

	/**
	 * Add a product into the watchlist of the user.
	 *
	 * @param exchId Exchange ID
	 * @param stockCode Stock code
	 */
	@Override
	public void addToWatchlist(String exchId, String stockCode) {
		// Null, empty or whitespace-only codes are ignored; for example, " 700 " is stored as
		// "700".
		if (stockCode != null) {
			stockCode = stockCode.trim();

			if (stockCode.length() > 0) {
				String exchange;
				// Find the exchange if the parameter is null or not set
				if (CommonUtils.isNullOrEmpty(exchId)) {
					// getInstance is called for its side effect; the exchange is then derived from
					// the stock code alone.
					OrderUtils.getInstance();
					exchange = OrderUtils.exchangeForCode(stockCode);
				} else {
					exchange = exchId;
				}
				String debugMessage = "----------- addToWatchlist : " + exchId + " " + stockCode;
				// The resolved exchange is passed rather than exchId, so an empty exchId never
				// reaches the watchlist.
				WatchlistManager.getInstance().addProduct(exchange, stockCode);
			}
		}
	}

	@Override
	public void openChart(String stockCode) {
		if (stockCode != null) {
			stockCode = stockCode.trim();
		}
		// A code that is only whitespace becomes empty after trimming and opens nothing.
		if (stockCode != null && stockCode.length() > 0) {
			DialogUtils.getInstance();
			DialogUtils.openChart(stockCode.trim());
		}
	}

	@Override
	public void buy(Fragment fragment, String exchange, String stockCode, int containerId) {

		// Without a fragment, the request goes through broadcasts: the tab switch is sent at once,
		// the order action after 100 ms and the quote reload after 200 ms, and the delays keep
		// them in that order.
		if (fragment == null) {
			AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra(
					"CenterTabAction",
					"TabItemKey",
					PageType.Quote));
			// An empty exchange selects the runnable whose intent carries no exchange extra.
			if (CommonUtils.isNullOrEmpty(exchange)) {
				AppContext.postDelayed2(new EnableOrder10Runnable(this, stockCode), 100L);
			} else {
				AppContext.postDelayed2(new ExchangeEnableOrder10Runnable(this, exchange, stockCode), 100L);
			}
			AppContext.postDelayed2(new QuoteReloadRunnable(this, stockCode), 200L);
		} else {
			// stockCode is not used here; the order fragment receives the stored quote and order
			// action "10".
			QuoteOrderInputFragment.showWithQuote(fragment, containerId, exchange, quote, "10");
		}
	}

	@Override
	public void sell(Fragment fragment, String exchange, String stockCode, int containerId) {
		// Mirrors buy, with order action "11" and the same 100 ms and 200 ms delays.
		if (fragment == null) {
			AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra(
					"CenterTabAction",
					"TabItemKey",
					PageType.Quote));

			if (CommonUtils.isNullOrEmpty(exchange)) {
				AppContext.postDelayed2(new EnableOrder11Runnable(this, stockCode), 100L);
			} else {
				AppContext.postDelayed2(new ExchangeEnableOrder11Runnable(this, exchange, stockCode), 100L);
			}
			AppContext.postDelayed2(new QuoteReloadAfterTabRunnable(this, stockCode), 200L);
		} else {
			QuoteOrderInputFragment.showWithQuote(fragment, containerId, exchange, quote, "11");
		}
	}

	@Override
	public void setOrderInputLayoutID(int layoutId) {
		orderLayoutId = layoutId;
	}

	@Override
	public int getOrderLayoutID() {
		return orderLayoutId;
	}

	@Override
	public void reloadQuote(String stockCode) {
		// Switches to the quote tab now and reloads after 600 ms, a longer delay than buy and sell
		// use.
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra(
				"CenterTabAction",
				"TabItemKey",
				PageType.Quote));

		AppContext.postDelayed2(new QuoteDelayedReloadRunnable(this, stockCode), 600L);
	}

	@Override
	public void openNewsDetail(Fragment sourceFragment, News news) {
		// sourceFragment must be attached to an activity and news must be non-null, since both are
		// dereferenced.
		sourceFragment.getActivity().startActivity(AYNewsDetailActivity.createIntent(sourceFragment.getActivity(), news.getId(), news.getTitle()));
	}

	@Override
	public String getNVQuoteWebServiceAuthCode() {
		// Returns the empty string when the lookup throws anything, whereas
		// getLanberelWebServiceAuthCode below lets exceptions propagate.
		String authCode = "";
		try {
			authCode = WebServiceAuth.getInstance().getNVQuoteWebServiceAuthCode();
		} catch (Throwable ignored) {

		}
		return authCode;
	}

	@Override
	public String getLanberelWebServiceAuthCode() {
		return WebServiceAuth.getInstance().getLanberelWebServiceAuthCode();
	}

	@Override
	public boolean hasNetworkAccess() {
		// Reports DzhiEntitlement's entitlement state; no connectivity check is made here.
		return DzhiEntitlement.getInstance().isEntitled();
	}
}
