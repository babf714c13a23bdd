/*
 * Runnable that broadcasts AYQuoteOrderAction with the stored stock code and AYOrderActionEnabled
 * set to "10", the value TradeWrapper.buy posts after 100 ms.
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class EnableOrder10Runnable implements Runnable {
	private final String stockCode;
	EnableOrder10Runnable(TradeWrapper tradeWrapper, String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText(
				"AYQuoteOrderAction",
				"AYStockCode",
				stockCode,
				"AYOrderActionEnabled",
				"10"));
	}
}
