/*
 * When run, broadcasts a request to open the dividend tab of the company-info screen for the stock
 * code captured at construction; DividendsEditorListener posts it after a delay.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class TabBroadcastRunnable implements Runnable {
	private final String stockCode;
	final DividendsEditorListener listener;

	TabBroadcastRunnable(DividendsEditorListener listener, String stockCode) {
		this.listener = listener;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", stockCode));
	}
}
