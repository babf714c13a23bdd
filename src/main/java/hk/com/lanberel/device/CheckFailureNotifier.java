/*
 * Runnable that CheckUsageCallback schedules on a transport failure or a non-success HTTP status;
 * run only looks up the manager's listener when one is set.
 */
package hk.com.lanberel.device;

final class CheckFailureNotifier implements Runnable {
    final CheckUsageCallback owner;

    CheckFailureNotifier(CheckUsageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            UsageListener listener = owner.manager.usageCallback;
        }
    }
}
