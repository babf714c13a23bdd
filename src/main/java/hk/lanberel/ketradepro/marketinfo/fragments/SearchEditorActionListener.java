/*
 * Starts a company news search from the NewsFragment search box when the search action or enter
 * key fires, returning true only then so other editor actions keep their default handling.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NewsFragment owner;

    SearchEditorActionListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // 3 is the search IME action, 66 the enter key
        if(actionId != 3 && (event == null || event.getKeyCode() != 66)) {
            handled = false;
        } else {
            AppContext.hideKeyboard(this.owner.searchEditText);
            String code = this.owner.searchEditText.getText().toString();
            // The text is read now and the query runs 500 ms later through SearchRunnable, after
            // the keyboard is hidden.
            AppContext.postDelayed2(new SearchRunnable(this, code), 500L);
            handled = true;
        }

        return handled;
    }
}
