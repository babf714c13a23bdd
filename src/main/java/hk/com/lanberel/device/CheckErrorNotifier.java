/*
 * Runnable that CheckUsageCallback schedules when reading or parsing a credit-check reply throws;
 * run only looks up the manager's listener when one is set.
 */
package hk.com.lanberel.device;

final class CheckErrorNotifier implements Runnable {
    final CheckUsageCallback owner;

    CheckErrorNotifier(CheckUsageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            UsageListener listener = owner.manager.usageCallback;
        }
    }
}
