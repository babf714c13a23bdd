/*
 * OkHttp callback for the credit-check request that QuoteMeterManager.checkUsage enqueues. A
 * successful body is decoded as UTF-8 JSON and handed to parseUsage, which updates the manager's
 * counters. Each outcome goes back through runDelayed with zero delay as one of three Runnables:
 * failure for transport or HTTP errors, result after a parse, and error when reading or parsing
 * throws.
 */
package hk.com.lanberel.device;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import hk.com.lanberel.ExtendedApplication;

final class CheckUsageCallback implements Callback {
    final QuoteMeterManager manager;

    CheckUsageCallback(QuoteMeterManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ExtendedApplication.getInstance().runDelayed(0, new CheckFailureNotifier(this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Non-2xx replies close the response and schedule the failure notifier before throwing, so
        // the notifier is queued even though the IOException ends the method.
        if (!response.isSuccessful()) {
            response.close();
            ExtendedApplication.getInstance().runDelayed(0, new CheckFailureNotifier(this));
            throw new IOException("Unexpected code " + response);
        }
        try {
            JSONObject jsonObject = new JSONObject(new String(response.body().bytes(), "UTF-8"));
            if (manager.parseUsage(jsonObject)) {
                // parseUsage returns false only when one of its five keys is missing, and then
                // nothing is scheduled. Example: Total_Allocated 100 with usages 40, 35 and 25
                // gives remaining 0, so "D"; present but non-numeric values zero every counter,
                // which also gives "D".
                String listenerResponse = manager.isQuotaExhausted() ? "D" : "S";

                // The listener is checked here and again inside the notifier, since
                // setUsageCallback can replace or clear it before the Runnable runs.
                if (manager.usageCallback != null) {
                    ExtendedApplication.getInstance().runDelayed(0, new CheckResultNotifier(this, listenerResponse));
                }
            }
        } catch (Exception e2) {
            String message = "checkUsage : QuoteMeterManager " + e2.getMessage();
            e2.printStackTrace();
            ExtendedApplication.getInstance().runDelayed(0, new CheckErrorNotifier(this));
        }
    }
}
