/*
 * Broadcasts the latest-news disclaimer string on the shared disclaimer update action;
 * NewsFragment posts it shortly after a company or latest list becomes visible.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class LatestNewsDisclaimerRunnable implements Runnable {
    final NewsFragment owner;

    LatestNewsDisclaimerRunnable(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", owner.getString(StringRes.disclaimer_latest_news)));
    }
}
