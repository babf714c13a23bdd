/*
 * Second step of the stock menu's dividend choice, posted 100 ms after the centre page switches to
 * CoInfo: broadcasts CoInfoTabAction selecting the Dividend tab for the stored stock code.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class ShowDividendTask
    implements Runnable {
    final StockMenuItemClickListener listener;
    private final String stockCode;

    ShowDividendTask(StockMenuItemClickListener itemClickListener, String s) {
        listener = itemClickListener;
        stockCode = s;
    }

    @Override
    public final void run() {
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtraAndText("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", stockCode));
    }
}
