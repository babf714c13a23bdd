/*
 * Broadcast receiver that MarketInfoFragment registers for the "CenterTabAction" action; it reads
 * a PageType from the "TabItemKey" extra and asks the fragment to switch to that tab.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hk.lanberel.ketradepro.marketinfo.PageType;

final class CenterTabReceiver extends BroadcastReceiver {
    final MarketInfoFragment owner;

    private CenterTabReceiver(MarketInfoFragment fragment) {
        super();
        owner = fragment;
    }

    /**
     * The byte parameter is ignored and only makes this package-visible constructor distinct from
     * the private one.
     */
    CenterTabReceiver(MarketInfoFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String s = intent.getAction();
            // The extra must be a PageType or the cast throws; a null extra or a page the fragment
            // does not list gives index -1 in setCurrentTabItem and changes nothing.
            if (s.equals("CenterTabAction")) {
                String s1 = (new StringBuilder("MarketInfoFragment_start ")).append(intent.getSerializableExtra("TabItemKey")).toString();
                owner.setCurrentTabItem((PageType)intent.getSerializableExtra("TabItemKey"));
                String s2 = (new StringBuilder("MarketInfoFragment_end ")).append(intent.getSerializableExtra("TabItemKey")).toString();
            }
        }
    }
}
