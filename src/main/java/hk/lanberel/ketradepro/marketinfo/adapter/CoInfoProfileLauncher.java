/*
 * Runnable that broadcasts a "CoInfoTabAction" intent selecting the Profile tab for the captured
 * stock code. TabbedListAdapter.onTabSelected schedules it for the Info tab with postDelayed2,
 * after it broadcasts the switch to the CoInfo center page.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class CoInfoProfileLauncher implements Runnable {
	
	final TabbedListAdapter adapter;
	private final String stockCode;
	
	CoInfoProfileLauncher(TabbedListAdapter adapter1, String stockCode1) {
		this.adapter = adapter1;
		this.stockCode = stockCode1;
	}
	
	public final void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("CoInfoTabAction", "TabItemKey", StockDetailTab.Profile, "StockCodeKey", this.stockCode));
	}
}
