/*
 * Captures a stock code and an exchange code. When run, it sends an app-wide broadcast named
 * AYQuoteReload that carries them under AYStockCode and AYExchangeCode.
 */
package hk.com.lanberel.ui.fragment;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class QuoteReloadRunnable implements Runnable
{
  final WatchListFragment fragment;
  private final String stockCode;
  private final String exchangeCode;

  QuoteReloadRunnable(WatchListFragment fragment, String stockCode, String exchangeCode)
  {
    this.fragment = fragment;
    // The codes are fixed at construction, so the runnable can be posted now and still send the
    // same pair when it runs later.
    this.stockCode = stockCode;
    this.exchangeCode = exchangeCode;
  }
  
  @Override
  public final void run()
  {
    AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("AYQuoteReload", "AYStockCode", stockCode, "AYExchangeCode", exchangeCode));
  }
}
