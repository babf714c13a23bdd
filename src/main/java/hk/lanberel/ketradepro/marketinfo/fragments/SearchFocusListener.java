/*
 * Empties the NewsFragment search box whenever it gains focus; the clearFocus calls after a search
 * leave the formatted code shown.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final NewsFragment owner;

    SearchFocusListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            this.owner.searchEditText.setText("");
        }

    }
}
