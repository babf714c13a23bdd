/*
 * Runnable posted by TradeWrapper.buy after 100 ms when an exchange is given, broadcasting
 * AYQuoteOrderAction with order action value "10".
 */
package hk.com.lanberel;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

/**
 * Broadcasts a buy order action for an exchange and stock code.
 */
final class ExchangeEnableOrder10Runnable implements Runnable {
	private final String stockCode;
	private final String exchangeCode;
	ExchangeEnableOrder10Runnable(TradeWrapper tradeWrapper, String exchangeCode, String stockCode) {
		this.exchangeCode = exchangeCode;
		this.stockCode = stockCode;
	}
	@Override
	public void run() {
		// Unlike EnableOrder10Runnable, the intent carries the exchange code as a second extra
		// alongside the stock code.
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithTwoExtras(
				"AYQuoteOrderAction",
				"AYExchangeCode",
				exchangeCode,
				"AYStockCode",
				stockCode,
				"AYOrderActionEnabled",
				"10"));
	}
}
