/*
 * Runnable that QuoteResponseCallback schedules on a transport failure or a non-success HTTP
 * status; run only looks up the manager's listener when one is set.
 */
package hk.com.lanberel.device;

final class RequestFailureNotifier implements Runnable {
    final QuoteResponseCallback owner;

    RequestFailureNotifier(QuoteResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            UsageListener listener = owner.manager.usageCallback;
        }
    }
}
