/*
 * Runnable that broadcasts a "CoInfoTabAction" intent asking for the RelatedCBBCs tab for the
 * captured stock code. TabbedListAdapter.onTabSelected schedules it with postDelayed2 after it
 * broadcasts the switch to the CoInfo center page.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class CoInfoCbbcLauncher implements Runnable {
	
	final TabbedListAdapter adapter;
	private final String stockCode;
	
	CoInfoCbbcLauncher(TabbedListAdapter adapter, String stockCode) {
		this.adapter = adapter;
		this.stockCode = stockCode;
	}
	
	public final void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("CoInfoTabAction", "TabItemKey", StockDetailTab.RelatedCBBCs, "StockCodeKey", this.stockCode));
	}
}
