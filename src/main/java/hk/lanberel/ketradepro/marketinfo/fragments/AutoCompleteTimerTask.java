/*
 * Runs on the Timer thread and posts an AutoCompleteRunnable to the handler, which
 * scheduleAutoComplete creates on its calling thread, so the search itself runs there.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Handler;

import java.util.TimerTask;

final class AutoCompleteTimerTask extends TimerTask {
    final SearchDialogFragment dialog;

    private final Handler handler;

    AutoCompleteTimerTask(SearchDialogFragment searchDialogFragment, Handler handler1) {
        dialog = searchDialogFragment;
        handler = handler1;
    }

    @Override
    public final void run() {
        handler.post(new AutoCompleteRunnable(this));
    }
}
