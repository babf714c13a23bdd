/*
 * Receiver registered by MarketIndexesFragment for "MarketIndexesTabAction"; it passes the
 * MarketRegion in the "TabItemKey" extra to the fragment's setCurrentTabItem.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.lanberel.ketradepro.marketinfo.MarketRegion;

final class MarketIndexesTabReceiver extends BroadcastReceiver {
    final MarketIndexesFragment owner;

    private MarketIndexesTabReceiver(MarketIndexesFragment fragment) {
        super();
        owner = fragment;
    }

    /**
     * The byte parameter is ignored; it only makes a package-reachable constructor while the
     * one-argument form stays private.
     */
    MarketIndexesTabReceiver(MarketIndexesFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String s = intent.getAction();
            // A null extra or a region the fragment does not list gives index -1 and changes
            // nothing; an extra of another type fails the cast.
            if (s.equals("MarketIndexesTabAction"))
                owner.setCurrentTabItem((MarketRegion)intent.getSerializableExtra("TabItemKey"));
        }
    }
}
