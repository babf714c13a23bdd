/*
 * Sends the owner fragment's market-info disclaimer string in a global broadcast under the
 * disclaimer update action and key, for any registered receiver to display.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.com.lanberel.resources.StringIds;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class DisclaimerRunnable implements Runnable {
    final MarketInfoTabFragment owner;

    DisclaimerRunnable(MarketInfoTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", owner.getString(StringIds.disclaimer_market_info)));
    }
}
