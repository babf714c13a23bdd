/*
 * Runnable that broadcasts AYQuoteOrderAction with the stored stock code and AYOrderActionEnabled
 * set to "11", the value TradeWrapper.sell posts after 100 ms.
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class EnableOrder11Runnable implements Runnable {
	private final String stockCode;
	EnableOrder11Runnable(TradeWrapper tradeWrapper, String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText(
				"AYQuoteOrderAction",
				"AYStockCode",
				stockCode,
				"AYOrderActionEnabled",
				"11"));
	}
}
