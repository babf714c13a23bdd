/*
 * Runnable that CheckUsageCallback schedules after a reply parses; run passes the manager's
 * remaining, allocated and used counters to the listener, reading them when it executes rather
 * than when built.
 */
package hk.com.lanberel.device;

final class CheckResultNotifier implements Runnable {
    final CheckUsageCallback owner;
    private final String status;

    CheckResultNotifier(CheckUsageCallback owner, String status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            owner.manager.usageCallback.onUsageUpdate(owner.manager.remainingQuota, owner.manager.totalAllocated, owner.manager.usedTotal);
        }
    }
}
