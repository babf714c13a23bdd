/*
 * When its timer fires, posts a RefreshRunnable through AppContext.post2 instead of refreshing
 * directly, so the fragment refresh does not run on the timer's thread.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import java.util.TimerTask;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class RefreshTimerTask extends TimerTask {
    final IndexQuoteFragment fragment;

    RefreshTimerTask(final IndexQuoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppContext.post2(new RefreshRunnable(this));
    }
}
