/*
 * Carries out a choice from the full stock menu as a centre-page switch broadcast, followed for
 * most choices by a tab selection posted 100 ms later for the current quote's stock code.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.DialogInterface;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

/**
 * Handles a choice in the full version's stock menu. The index is a position in quoteMenuItemsFull, so
 * that array's order must match these branches.
 */
final class StockMenuItemClickListener implements DialogInterface.OnClickListener {
    final StockMenuClickListener listener;

    StockMenuItemClickListener(StockMenuClickListener menuClickListener) {
        listener = menuClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Nothing happens for any choice when the fragment has no quote or the stock code is
        // empty, so every task receives a code that passed this check.
        if (listener.fragment.quote == null || InputValidator.isEmpty(listener.fragment.quote.getStock().getCode())) {
            return;
        }
        String code = listener.fragment.quote.getStock().getCode();
        // Choices 0, 3, 4 and 5 all open the CoInfo page and differ only in the tab task that
        // follows: Profile, Dividend, RelatedWarrants or RelatedCBBCs.
        if (i == 0) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
            AppContext.postDelayed2(new ShowCoInfoProfileTask(this, code), 100L);
        } else if (i == 1) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.News));
            AppContext.postDelayed2(new ShowNewsTask(this, code), 100L);
        } else if (i == 2) {
            // Industry gets no follow-up tab task, so only the page switch is sent.
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Industry));
        } else if (i == 3) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
            AppContext.postDelayed2(new ShowDividendTask(this, code), 100L);
        } else if (i == 4) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
            AppContext.postDelayed2(new ShowRelatedWarrantsTask(this, code), 100L);
        } else if (i == 5) {
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
            AppContext.postDelayed2(new ShowRelatedCBBCsTask(this, code), 100L);
        }
    }
}
