/*
 * Forwards each click on the view it is attached to to the owner QuoteDetailFragment's
 * onShareToggleClick, passing the clicked view along.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final QuoteDetailFragment owner;

    SearchClickListener(QuoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onShareToggleClick(view);
    }
}
