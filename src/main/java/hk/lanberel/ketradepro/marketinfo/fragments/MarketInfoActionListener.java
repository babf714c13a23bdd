/*
 * Action listener attached to MarketInfoFragment's index quote strip. Activation switches the
 * center tab to Market at once, the market tab to Indexes after 100 ms and the index tab to HK
 * after 200 ms, all by broadcasts. Deactivation asks the owner to refresh its market information.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class MarketInfoActionListener implements ActiveStateListener {
    final MarketInfoFragment owner;

    MarketInfoActionListener(MarketInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onActivate() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Market));
        // The increasing delays keep the broadcasts in order: center tab, then market tab, then
        // index tab.
        AppContext.postDelayed2(new MarketTabBroadcastTask(this), 100L);
        AppContext.postDelayed2(new MarketIndexesTabBroadcastTask(this), 200L);
    }

    @Override
    public final void onDeactivate() {
        owner.refreshMarketInfo();
    }
}
