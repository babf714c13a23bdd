/*
 * Broadcasts the other-news disclaimer string on the shared disclaimer update action; NewsFragment
 * posts it when a list that is neither latest nor company becomes visible.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class OtherNewsDisclaimerRunnable implements Runnable {
    final NewsFragment owner;

    OtherNewsDisclaimerRunnable(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", owner.getString(StringRes.disclaimer_other_news)));
    }
}
