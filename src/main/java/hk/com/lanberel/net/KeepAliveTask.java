/*
 * Drives a periodic keep-alive: start schedules a fresh java.util.Timer that calls run every
 * 20,000 ms after an equal first delay, on the timer's background thread, and stop cancels the
 * timer and drops it. Each run ticks SessionManager and then PriceStreamingManager, unless the app
 * reports its last state as sent to background.
 */
package hk.com.lanberel.net;

import hk.com.lanberel.ExtendedApplication;

import java.util.Timer;
import java.util.TimerTask;

public final class KeepAliveTask extends TimerTask {

	private Timer timer = null;

	public final void run() {
		String message = "KeepAliveTimerTask Run: " + ExtendedApplication.getInstance().isLastSendToBackground();

		// While this flag is set no tick happens, but the timer keeps firing, so ticking resumes
		// once the flag clears.
		if ( ExtendedApplication.getInstance().isLastSendToBackground() ) {
			return;
		}

		message = "KeepAliveTimerTask Run : " + ExtendedApplication.getInstance().isLastSendToBackground();

		try {
			SessionManager.getInstance().tick();
		} catch ( Throwable t ) {
			t.printStackTrace();
		}

		// Separate try blocks let the price stream tick even when the session tick throws.
		try {
			PriceStreamingManager.getInstance().tick();
		} catch ( Throwable t ) {
			t.printStackTrace();
		}

	}

	public final void start() {

		try {
			// Stopping first means repeated start calls leave one timer running rather than
			// several.
			if ( this.timer != null ) {
				this.stop();
			}
		} catch ( final Throwable t ) {
			String message = "KeepAliveTimerTask : start " + t.getMessage();
		}

		try {
			timer = new Timer();

			// A TimerTask can be scheduled only once, so each start schedules a fresh task that
			// delegates to run.
			timer.scheduleAtFixedRate( new TimerTask() {
				public void run() {
					KeepAliveTask.this.run();
				}
			}, 20 * 1000, 20 * 1000 );
		} catch ( final Throwable t ) {
			String message = "KeepAliveTimerTask : start " + t.getMessage();
		}
	}

	/**
	 * Does nothing when not started; cancel stops future runs, purge drops cancelled tasks, and
	 * clearing the field lets start create a new timer.
	 */
	public final void stop() {

		try {
			if ( this.timer != null ) {
				this.timer.cancel();

				this.timer.purge();

				this.timer = null;
			}
		} catch ( final Throwable t ) {
			String message = "KeepAliveTimerTask : stop " + t.getMessage();
		}

	}

}
