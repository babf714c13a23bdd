/*
 * Runnable that broadcasts "CenterTabAction" with PageType.Quote under "TabItemKey" through the
 * global context. PortfolioFragment2 posts it 150 ms after a row click, as the first of three
 * delayed tasks.
 */
package hk.com.lanberel.ui.fragment;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class GotoQuotePageTask implements Runnable {
    final PortfolioFragment2 fragment;

    GotoQuotePageTask(PortfolioFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String str = "aftergotopage 1 ";
        new StringBuilder(str).append(PageType.Quote);
        AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Quote));
        str = "aftergotopage 2 ";
        new StringBuilder(str).append(PageType.Quote);
    }
}
