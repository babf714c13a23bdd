/*
 * Runs as the delayed task posted by PinTextWatcher and moves focus to the next empty PIN field.
 * Any Throwable from that call is discarded.
 */
package hk.com.lanberel.ui.fragment;

final class FocusRunnable implements Runnable {
    PinTextWatcher watcherRef;

    FocusRunnable(PinTextWatcher watcher) {
        this.watcherRef = watcher;
    }

    @Override 
    public final void run() {
        try {
            this.watcherRef.fragment.focusNextEmptyField();
        } catch (Throwable th) {
        }
    }
}
