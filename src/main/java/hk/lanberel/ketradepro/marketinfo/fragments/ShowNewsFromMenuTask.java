/*
 * Used by the non-full-version menu button, 100 ms after the centre page switches to News:
 * broadcasts NewsTabAction selecting the Company tab for the stored stock code.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class ShowNewsFromMenuTask
    implements Runnable {
    final StockMenuClickListener listener;
    private final String stockCode;

    ShowNewsFromMenuTask(StockMenuClickListener menuClickListener, String s) {
        listener = menuClickListener;
        stockCode = s;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("NewsTabAction", "TabItemKey", Tab.Company, "StockCodeKey", stockCode));
    }
}
