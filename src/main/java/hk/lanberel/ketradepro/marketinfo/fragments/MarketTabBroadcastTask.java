/*
 * Runnable that broadcasts "MarketTabAction" with IndexCategory.Indexes in the "TabItemKey" extra;
 * MarketInfoActionListener posts it 100 ms after activation, between the center-tab and index-tab
 * broadcasts.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class MarketTabBroadcastTask implements Runnable {
    final MarketInfoActionListener outer;

    MarketTabBroadcastTask(MarketInfoActionListener listener) {
        outer = listener;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("MarketTabAction", "TabItemKey", IndexCategory.Indexes));
    }
}
