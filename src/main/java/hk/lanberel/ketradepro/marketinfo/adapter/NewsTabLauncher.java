/*
 * Runnable that broadcasts a "NewsTabAction" intent selecting Tab.Company for the captured stock
 * code. TabbedListAdapter.onTabSelected schedules it with postDelayed2 after it broadcasts the
 * switch to the News center page.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class NewsTabLauncher implements Runnable {
	
	final TabbedListAdapter adapter;
	private final String stockCode;
	
	NewsTabLauncher(TabbedListAdapter adapter, String stockCode) {
		this.adapter = adapter;
		this.stockCode = stockCode;
	}
	
	public final void run() {
		AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("NewsTabAction", "TabItemKey", Tab.Company, "StockCodeKey", this.stockCode));
	}
}
