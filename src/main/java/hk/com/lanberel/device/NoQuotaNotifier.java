/*
 * Runnable that QuoteResponseCallback schedules when reading or parsing a log-usage reply throws;
 * run only looks up the manager's listener when one is set.
 */
package hk.com.lanberel.device;

final class NoQuotaNotifier implements Runnable {
    final QuoteResponseCallback owner;

    NoQuotaNotifier(QuoteResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            UsageListener listener = owner.manager.usageCallback;
        }
    }
}
