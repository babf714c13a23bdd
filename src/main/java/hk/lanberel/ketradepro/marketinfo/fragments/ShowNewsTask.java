/*
 * Full-version menu counterpart of ShowNewsFromMenuTask, posted 100 ms after the switch to the
 * News page: broadcasts NewsTabAction selecting the Company tab for the stored stock code.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class ShowNewsTask implements Runnable {
    final StockMenuItemClickListener listener;
    private final String stockCode;

    ShowNewsTask(StockMenuItemClickListener itemClickListener, String s) {
        listener = itemClickListener;
        stockCode = s;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("NewsTabAction", "TabItemKey", Tab.Company, "StockCodeKey", stockCode));
    }
}
