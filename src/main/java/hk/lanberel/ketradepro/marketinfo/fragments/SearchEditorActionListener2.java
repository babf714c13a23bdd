/*
 * Price-field editor-action handler for the quote detail fragment; it consumes the action only
 * when the price is non-empty, after refreshing and clearing focus.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final QuoteDetailFragment fragment;

    SearchEditorActionListener2(QuoteDetailFragment quoteDetailFragment) {
        fragment = quoteDetailFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; keyevent can be null
        // for soft-keyboard actions, hence the check.
        if (i == 3 || keyevent != null && keyevent.getKeyCode() == 66) {
            hk.lanberel.ketradepro.marketinfo.util.AppContext.hideKeyboard(fragment.priceInput);
            if (!hk.lanberel.ketradepro.marketinfo.util.InputValidator.isEmpty(fragment.priceInput.getText().toString())) {
                fragment.onRefresh();
                fragment.priceInput.clearFocus();
                return true;
            }
        }
        return false;
    }
}
