/*
 * Broadcasts AYUpdateDisclaimerAction with the disclaimer string under
 * AYUpdateDisclaimerActionKey; the text is read through the fragment when this runs, so the
 * fragment must still be attached then.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.resources.StringIds;

final class ShowDisclaimerTask implements Runnable {
    final MarketInfoTabFragment fragment;

    ShowDisclaimerTask(MarketInfoTabFragment marketInfoTabFragment) {
        fragment = marketInfoTabFragment;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(
                AppContext.newIntentWithExtra("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey",
                    fragment.getString(StringIds.disclaimer)));
    }
}
