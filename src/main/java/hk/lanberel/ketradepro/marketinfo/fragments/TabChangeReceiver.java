/*
 * Listens for the MarketTabAction broadcast and switches its MarketTabFragment to the
 * IndexCategory stored under the TabItemKey extra.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.lanberel.ketradepro.marketinfo.IndexCategory;

final class TabChangeReceiver extends BroadcastReceiver {
    final MarketTabFragment owner;

    TabChangeReceiver(MarketTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case "MarketTabAction":
                    // A missing extra or a category that has no tab is ignored, because
                    // setCurrentTabItem skips any category whose index is -1.
                    IndexCategory pageType = (IndexCategory) intent.getSerializableExtra("TabItemKey");
                    owner.setCurrentTabItem(pageType);
                    break;
            }
        }
    }
}
