/*
 * Runnable posted by TradeWrapper.sell after 100 ms when an exchange is given, broadcasting
 * AYQuoteOrderAction with order action value "11".
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class ExchangeEnableOrder11Runnable implements Runnable {
	private final String stockCode;
	private final String exchangeCode;
	ExchangeEnableOrder11Runnable(TradeWrapper tradeWrapper, String exchangeCode, String stockCode) {
		this.exchangeCode = exchangeCode;
		this.stockCode = stockCode;
	}
	@Override
	public void run() {
		// The exchange code travels as an extra next to the stock code.
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithTwoExtras(
				"AYQuoteOrderAction",
				"AYExchangeCode",
				exchangeCode,
				"AYStockCode",
				stockCode,
				"AYOrderActionEnabled",
				"11"));
	}
}
