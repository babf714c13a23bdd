/*
 * Receives the global news tab broadcast for MarketTabBarFragment: it selects the tab named in the
 * intent and, when a stock code is given, starts a company news query in the fragment then
 * selected.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

final class NewsTabReceiver extends BroadcastReceiver {
    final MarketTabBarFragment owner;

    private NewsTabReceiver(MarketTabBarFragment marketTabBarFragment) {
        this.owner = marketTabBarFragment;
    }

    /**
     * Package-visible constructor used by MarketTabBarFragment; the byte argument is ignored.
     */
    NewsTabReceiver(MarketTabBarFragment marketTabBarFragment, byte b) {
        this(marketTabBarFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            switch(intent.getAction()) {
                case "NewsTabAction":
                    this.owner.setCurrentTabItem((Tab)intent.getSerializableExtra("TabItemKey"));
                    String stockCode = intent.getStringExtra("StockCodeKey");
                    // With no code the tab just switches and keeps its existing query.
                    if(InputValidator.isNotEmpty(stockCode)) {
                        ((NewsFragment)this.owner.getSelectedFragment()).setQueryCompanyNews(stockCode);
                    }

                    return;
                default:
            }
        }

    }
}
