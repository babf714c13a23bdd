/*
 * Receiver for quota results: counters after a credit check, and per-symbol OK and failed lists
 * after a usage log.
 */
package hk.com.lanberel.device;

import java.util.ArrayList;

public interface UsageListener {
    void onUsageUpdate(int remainingQuota, int totalAllocated, int usedTotal);

    void onUsageResponse(String response, int usageType, ArrayList<String> okList, ArrayList<String> failedList);
}
