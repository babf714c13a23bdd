/*
 * When posted, runs the owning IndexQuoteFragment's market refresh, reaching the fragment through
 * the timer task that created it.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

final class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public final void run() {
        task.fragment.refreshMarketInfo();
    }
}
