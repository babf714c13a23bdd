/*
 * Runnable that broadcasts "MarketIndexesTabAction" with MarketRegion.HK as its "TabItemKey"
 * extra, which MarketIndexesTabReceiver turns into selecting the HK index tab;
 * MarketInfoActionListener posts it 200 ms after activation.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class MarketIndexesTabBroadcastTask implements Runnable {
    final MarketInfoActionListener outer;

    MarketIndexesTabBroadcastTask(MarketInfoActionListener listener) {
        outer = listener;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("MarketIndexesTabAction", "TabItemKey", MarketRegion.HK));
    }
}
