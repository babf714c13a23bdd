/*
 * Runs on the UI thread about every 2 seconds while the market table is visible. Each run copies
 * cached feed prices into the table rows: plain stocks from HKEX, AH pairs from HKEX and SHA. It
 * refreshes the adapter only when at least one row changed, and always asks the fragment to
 * schedule the next run, which the fragment does only while it is visible.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.com.lanberel.net.PriceStreamingManager;

import java.util.HashMap;

final class StreamingUpdater implements Runnable {
	final StreamingMarketTableFragment fragment;
	StreamingUpdater(final StreamingMarketTableFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		int updateCount = 0;
		if (fragment.isStockStreaming()) {
			StocksQuote xs = fragment.getStocksQuote();
			for (int i = 0; i < xs.size(); i++) {
				Quote q = xs.get(i);
				HashMap<Integer, String> prices
						= PriceStreamingManager.getInstance().getCachedQuote("HKEX", q.getStock().getCode());
				if (q != null && prices != null) {
					String message = new StringBuilder("Streaming-List-Stock : HKEX : ").append(q.getStock().getCode()).toString();

					StreamingMarketTableFragment.updateQuoteFromPriceDict(q, prices);
					updateCount++;
				}
			}
		} else if (fragment.isAhStreaming()) {
			AHShares xs = fragment.getAhShares();
			for (int i = 0; i < xs.size(); i++) {
				AHStock q = xs.get(i);
				// Skips the same rows that registration skipped, whose A nominal is 0.
				if (q.aNominal == 0) {
					continue;
				}
				HashMap<Integer, String> aPrices
						= PriceStreamingManager.getInstance().getCachedQuote("SHA", q.getaCode());
				HashMap<Integer, String> hPrices
						= PriceStreamingManager.getInstance().getCachedQuote("HKEX", q.gethCode());
				if (q != null && aPrices != null && hPrices != null) {
					String message = new StringBuilder("Streaming-List-AH : ").append(q.gethCode()).append(" : ").append(q.getaCode())
							.append(" ").append(fragment.rateRmbToHkd).toString();

					// The lite update runs first. updateAhStockQuote then overwrites nominal,
					// change percent and premium, so its values are the ones that remain.
					q.setRateRMBToHKD(fragment.rateRmbToHkd);
					q.updateQuoteFromPriceDictLiteWithHPrice(hPrices, aPrices);

					fragment.updateAhStockQuote(q, hPrices, aPrices);
					updateCount++;
				}
			}
		}
		// The adapter is refreshed only when at least one row took new prices.
		if (updateCount > 0) {
			String message = new StringBuilder("Streaming-List-UpdateTable updateCount : ").append(updateCount).toString();
			message = new StringBuilder("Streaming-List-UpdateTable getIndustryCode : ").append(fragment.getIndustryCode()).toString();
			message = new StringBuilder("Streaming-List-UpdateTable getIndustryCode : ").append(fragment.getIndustryCode()).toString();
			message = new StringBuilder("Streaming-List-UpdateTable isStockStraming : ").append(fragment.isStockStreaming()).toString();
			message = new StringBuilder("Streaming-List-UpdateTable isAHStraming : ").append(fragment.isAhStreaming()).toString();

			fragment.refreshAdapterData();
		}
		// Rescheduling happens whether or not anything changed; the chain ends only when the
		// fragment is no longer visible.
		fragment.scheduleNextUpdate();
	}
}
