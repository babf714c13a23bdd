/*
 * Runnable that broadcasts a "CoInfoTabAction" intent selecting the Dividend tab for the captured
 * stock code. TabbedListAdapter.onTabSelected schedules it for the Fund tab with postDelayed2,
 * after it broadcasts the switch to the CoInfo center page.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class CoInfoDividendLauncher implements Runnable {
	
	final TabbedListAdapter adapter;
	private final String stockCode;
	
	CoInfoDividendLauncher(TabbedListAdapter adapter, String stockCode) {
		this.adapter = adapter;
		this.stockCode = stockCode;
	}
	
	public final void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", this.stockCode));
	}
}
