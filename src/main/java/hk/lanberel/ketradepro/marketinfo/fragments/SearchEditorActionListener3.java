/*
 * Handles the editor action of the stock code search box. On action id 3, or a key event with key
 * code 66, it hides the keyboard and posts a SearchQueryRunnable that applies the typed text as
 * the new stock code 500 ms later.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
    SearchEditorActionListener3(MarketInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        boolean flag = false;
        StringBuilder stringbuilder = new StringBuilder("setOnEditorActionListener : setStockCode : ");
        fragment.searchEdit.getText().toString();
        if (actionId == 3) {
            flag = true;
        } else if (keyevent != null && keyevent.getKeyCode() == 66) {
            flag = true;
        }

        if (flag) {
            AppContext.hideKeyboard(fragment.searchEdit);
            // The text is captured now, so edits made during the delay don't change the code that
            // gets applied.
            String s = fragment.searchEdit.getText().toString();
            String s1 = "setOnEditorActionListener : setStockCode : " + s;
            AppContext.postDelayed2(new SearchQueryRunnable(this, s), 500L);
        }
        // Returning true marks the action as consumed; any other action is left to default
        // handling.
        return flag;
    }

    final MarketInfoFragment2 fragment;
}
