/*
 * Stock menu button on the quote detail screen. In the full version it shows the
 * quoteMenuItemsFull choices in a dialog handled by StockMenuItemClickListener; otherwise it jumps
 * straight to the stock's company news in two steps, a page switch now and a tab choice 100 ms
 * later.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.app.AlertDialog;
import android.view.View;

import hk.lanberel.ketradepro.ArrayRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

final class StockMenuClickListener implements View.OnClickListener {
    final QuoteDetailFragment fragment;

    StockMenuClickListener(QuoteDetailFragment quoteDetailFragment) {
        fragment = quoteDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getResources().getStringArray(ArrayRes.quoteMenuItems);
        String[] items;
        // In the full version, the full menu is shown as a dialog. Otherwise the menu is skipped and
        // the stock's news opens directly.
        if (hk.lanberel.ketradepro.marketinfo.AppSettings.getInstance().fullVersion) {
            items = fragment.getActivity().getResources().getStringArray(ArrayRes.quoteMenuItemsFull);
        } else {
            items = fragment.getActivity().getResources().getStringArray(ArrayRes.quoteMenuItems);
        }
        if (hk.lanberel.ketradepro.marketinfo.AppSettings.getInstance().fullVersion) {
            (new AlertDialog.Builder(fragment.getActivity())).setTitle(StringRes.stockMenuTitle).setItems(items, new StockMenuItemClickListener(this)).create().show();
            return;
        }
        // Without a quote, or with an empty stock code, the click does nothing in the non-full
        // version.
        if (fragment.quote != null && !InputValidator.isEmpty(fragment.quote.getStock().getCode())) {
            String code = fragment.quote.getStock().getCode();
            AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.News));
            // The News tab choice is a separate broadcast sent 100 ms after the page switch rather
            // than part of it.
            AppContext.postDelayed2(new ShowNewsFromMenuTask(this, code), 100L);
        }
    }
}
