/*
 * Shows a short toast with a fixed message using the global application context; AppContext posts
 * it to the main thread.
 */
package hk.lanberel.ketradepro.marketinfo.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private final int duration;
    private final String message;

    ToastRunnable(String messge) {
        this.message = messge;
        this.duration = Toast.LENGTH_SHORT;
    }

    @Override
    public final void run() {
        Toast.makeText(AppContext.appContext, this.message, this.duration).show();
    }
}
