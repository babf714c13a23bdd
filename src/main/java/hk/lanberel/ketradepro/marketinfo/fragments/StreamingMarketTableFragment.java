/*
 * Shows a market table and, when streaming applies, subscribes every row to the price feed and
 * refreshes the rows every 2 seconds from cached quotes through StreamingUpdater. onVisible and
 * reloadData rebuild the subscription; onHidden, and onPause while still visible, drop it. Plain
 * stock rows are subscribed on HKEX. AH rows are subscribed as an HKEX H code plus an SHA A code,
 * and an RMB-to-HKD rate is kept for the premium calculation. The visible flag stops the 2-second
 * chain once the table is hidden.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;

import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.KeyValuePair;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;

import java.util.ArrayList;
import java.util.HashMap;

public final class StreamingMarketTableFragment extends MarketTableStockFragment {
	/**
	 * Builds a new fragment with an empty argument bundle.
	 */
	public static StreamingMarketTableFragment newInstance() {
		StreamingMarketTableFragment fragment = new StreamingMarketTableFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Starts true; it gates scheduleNextUpdate, so the update chain ends after onHidden sets it
	 * false.
	 */
	private boolean	visible = true;

	/**
	 * -1 means not yet known; any value below 0 or above 100 is re-derived from a row during
	 * registration.
	 */
	double rateRmbToHkd = -1;

	/**
	 * True while a price subscription made by this table is registered.
	 */
	private boolean registered = false;

	public StreamingMarketTableFragment() {
		super();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.visible) {
			onHidden();
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		try {
			this.visible = true;
			registerRealtimeQuotes();

			String message = new StringBuilder("AYMarketTableStockFragment : willAppear : ").append(this.visible).toString();
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void onHidden() {
		super.onHidden();
		try {
			unregisterRealtimeQuotes();
			this.visible = false;

			String message = new StringBuilder("AYMarketTableStockFragment : willHidden : ").append(this.visible).toString();
		} catch (Throwable ignore) {
		}
	}

	// Streaming applies only with SSO enabled, licence type 1 and no industry filter
	private boolean refreshHeader() {
		// Also requires the list for the current stock type, AH shares or plain stocks, to be
		// non-empty.
		if (SessionManager.getInstance().getUserSetting().DZHSSOEnabled()) {
			if (AppSettings.getInstance().getLicenseType() == 1) {
				// Get industry code
				String ic = getIndustryCode();
				if (ic == null) {
					IndexCategory stockType = getStockType();
					if (stockType == IndexCategory.AHShares) {
						if (getAhShares() != null && getAhShares().size() > 0) {
							return true;
						}
					} else {
						if (getStocksQuote() != null && getStocksQuote().size() > 0) {
							return true;
						}
					}
				}
			}
		}
		return  false;
	}

	final boolean isAhStreaming() {
		if (refreshHeader()) {
			IndexCategory stockType = getStockType();
			if (stockType == IndexCategory.AHShares) {
				if (getAhShares() != null && getAhShares().size() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike isAhStreaming, this does not check the stock type, so registerRealtimeQuotes and
	 * StreamingUpdater test it first and a non-empty stock list takes priority.
	 */
	final boolean isStockStreaming() {
		if (refreshHeader()) {
			if (getStocksQuote() != null && getStocksQuote().size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * StreamingUpdater calls this at the end of each run, which keeps the 2-second cycle going
	 * only while the table is visible.
	 */
	final void scheduleNextUpdate() {
		if (this.visible) {
			ExtendedApplication.getInstance().runDelayedOnUIThread(2000, new StreamingUpdater(this));
		}
	}
	/**
	 * Replaces the current subscription with one for every row of the table. When refreshHeader
	 * is false, only drops this table's earlier subscription.
	 */
	private void registerRealtimeQuotes() {
		try {
			// The old subscription is always dropped first, so each registration replaces the
			// previous one rather than adding to it.
			unregisterRealtimeQuotes();
			boolean refreshHeader = refreshHeader();
			if (!refreshHeader) {
				return;
			}

			ArrayList<KeyValuePair> products = new ArrayList<>();
			if (isStockStreaming()) {
				StocksQuote xs = getStocksQuote();
				for (int i = 0; i < xs.size(); i++) {
					Quote q = xs.get(i);

					KeyValuePair kv = new KeyValuePair("HKEX", q.getStock().getCode());
					products.add(kv);
				}
			} else if (isAhStreaming()) {
				AHShares xs = getAhShares();
				String message = new StringBuilder("registerRealtimeSreamingQuote isAHStraming : ")
						.append(xs.get(0).getaCode())
						.toString();
				message = new StringBuilder("registerRealtimeSreamingQuote isAHStraming : ")
						.append(xs.get(0).gethCode())
						.toString();
				message = new StringBuilder("registerRealtimeSreamingQuote isAHStraming : ")
						.append(xs.get(0).aNominal)
						.toString();
				message = new StringBuilder("registerRealtimeSreamingQuote isAHStraming : ")
						.append(xs.get(0).hNominal)
						.toString();
				for (int i = 0; i < xs.size(); i++) {
					AHStock q = xs.get(i);
					// AH rows with an A nominal of 0 are skipped; StreamingUpdater skips them as
					// well.
					if (q.aNominal == 0) {
						continue;
					}

					KeyValuePair kv = new KeyValuePair("HKEX", q.gethCode());
					products.add(kv);

					kv = new KeyValuePair("SHA", q.getaCode());
					products.add(kv);

					// The rate is taken from the first registered row while it is unset or out of
					// range, and is then kept. For example, -1 is replaced by that row's derived
					// rate, while 0.92 is kept.
					double rate = rateRmbToHkd;
					if (rate < 0 || rate > 100) {
						rateRmbToHkd = q.deriveRMBToHKD();
					}
				}
			}
			if (products.size() > 0) {
				// Price updates are stopped from changing the quote screen's product code before
				// the table's products are registered.
				PriceStreamingManager.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);
				TradeRequests.getInstance().registerPriceProducts(products, false);
				// Setting registered lets the next unregister run even if refreshHeader has since
				// become false.
				this.registered = true;

				scheduleNextUpdate();
			}
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Drops the feed callback and calls registerAllPrices. Skipped when refreshHeader is false and
	 * nothing is registered, so a table that never streamed leaves the current subscription alone.
	 */
	private void unregisterRealtimeQuotes() {
		try {
			boolean refreshHeader = refreshHeader();
			if (!refreshHeader && !this.registered) {
				return;
			}

			PriceStreamingManager.getInstance().setCallback(null);

			TradeRequests.getInstance();
			TradeRequests.registerAllPrices();
			this.registered = false;
		} catch (Throwable ignore) {
		}
	}

	@Override
	public void reloadData() {
		// Re-registering after the reload keeps the subscription matched to the new rows.
		super.reloadData();
		registerRealtimeQuotes();
	}

	/**
	 * Copies nominal, open, high, low, volume and turnover, then recalculates. Any failure is
	 * ignored, which can leave the row partly updated.
	 */
	public static void updateQuoteFromPriceDict(final Quote q, final HashMap<Integer, String> prices) {
		try {
			q.nominal = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Nominal));
			q.open = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Open));
			q.high = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.High));
			q.low = CommonUtils.safeParseDouble(prices.get(PriceStreamingManager.Low));
			q.setVolume(prices.get(PriceStreamingManager.Volume));
			q.setTurnover(prices.get(PriceStreamingManager.Turnover));
			q.calculate();
		} catch (Throwable ignore) {
		}
	}
	public void updateAhStockQuote(final AHStock q, final HashMap<Integer, String> hk, final HashMap<Integer, String> sh) {
		try {
			String message = new StringBuilder("updateAHStock_QuoteFromPriceDictLite 1 : ")
					.append(q.aNominal)
					.append(" ")
					.append(q.hNominal)
					.toString();

			q.hNominal = CommonUtils.safeParseDouble(hk.get(PriceStreamingManager.Nominal));
			q.aNominal = CommonUtils.safeParseDouble(sh.get(PriceStreamingManager.Nominal));
			message = new StringBuilder("updateAHStock_QuoteFromPriceDictLite 2 : ")
					.append(q.aNominal)
					.append(" ")
					.append(q.hNominal)
					.toString();

			double hClose = CommonUtils.safeParseDouble(hk.get(PriceStreamingManager.PReviousClose));
			double aClose = CommonUtils.safeParseDouble(sh.get(PriceStreamingManager.PReviousClose));
			// Change percent is (nominal - previous close) / previous close × 100; a nominal of
			// 10.5 against a close of 10 gives 5. A close of 0 yields Infinity or NaN with double
			// arithmetic rather than throwing.
			q.hChangePer = ((q.hNominal - hClose) / hClose) * 100;
			q.aChangePer = ((q.aNominal - aClose) / aClose) * 100;

			// The premium compares the H price with the A price converted to HKD: an A price of 10
			// at a rate of 1.1 is 11 HKD, so an H price of 9.9 gives (9.9 - 11) / 11 × 100 = -10.
			double aNominalInhkd = q.aNominal * rateRmbToHkd;
			q.premium = ((q.hNominal - aNominalInhkd) / aNominalInhkd) * 100.0;
			message = new StringBuilder("updateAHStock_QuoteFromPriceDictLite 3 : ")
					.append(q.aNominal)
					.append(" ")
					.append(q.hNominal)
					.toString();
		} catch (Throwable ignore) {
		}
	}
}
