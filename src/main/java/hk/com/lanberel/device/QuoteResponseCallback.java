/*
 * OkHttp callback for the log-usage request that QuoteMeterManager.logUsage enqueues with its
 * usage type. The reply is read as a JSON object whose top-level keys are sorted into an OK list
 * and a failed list by each entry's response field. Both lists, the usage type and an S or D code
 * then reach the listener through ResponseNotifier. Transport and HTTP failures schedule
 * RequestFailureNotifier, and a body that cannot be read or parsed schedules NoQuotaNotifier, all
 * via runDelayed with zero delay.
 */
package hk.com.lanberel.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import hk.com.lanberel.ExtendedApplication;

final class QuoteResponseCallback implements Callback {
    final QuoteMeterManager manager;
    private final int usageType;

    QuoteResponseCallback(QuoteMeterManager manager, int usageType) {
        this.manager = manager;
        this.usageType = usageType;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            ExtendedApplication.getInstance().runDelayed(0, new RequestFailureNotifier(this));
            // Unlike the credit-check callback, a non-success status returns quietly after
            // scheduling the failure notifier instead of throwing.
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(new String(response.body().bytes(), "UTF-8"));
            ArrayList okList = new ArrayList();
            ArrayList failList = new ArrayList();
            try {
                // Each key's value must be an object with a string response; a key whose value
                // fails the cast or lacks that field is skipped by the inner catch and lands in
                // neither list. Example: {"A":{"response":"OK"},"B":{"response":"NO"},"C":5} gives
                // okList [A] and failList [B].
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    try {
                        String key = (String) keys.next();
                        JSONObject subObject = (JSONObject) jsonObject.get(key);
                        String responseStr = subObject.getString("response");
                        // Only the exact strings OK and OK1 count as success; any other value,
                        // including an empty string, marks the key as failed.
                        if (responseStr.equals("OK") || responseStr.equals("OK1")) {
                            String message = "responseStr : " + responseStr + "0" + key;
                            okList.add(key);
                        } else {
                            String message2 = "responseStr : " + responseStr + "1" + key;
                            failList.add(key);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }

            String responseStr;
            try {
                // responseStr ends up as the first OK key's response (OK or OK1) or an empty
                // string, and isErrorResponse treats empty, OK and OK1 alike as non-errors.
                if (okList.size() > 0) {
                    responseStr = ((JSONObject) jsonObject.getJSONObject((String) okList.get(0))).getString("response");
                } else {
                    responseStr = "";
                }
            } catch (Throwable e3) {
                responseStr = "";
            }
            boolean noQuota = QuoteMeterManager.isErrorResponse(responseStr);
            String listenerResponse = noQuota ? "D" : "S";
            String message3 = "noQuotaLeftForRequestWithResponseObject " + noQuota + " " + responseStr;
            // Checked here and again in ResponseNotifier, because setUsageCallback can change the
            // listener before the Runnable runs.
            if (manager.usageCallback != null) {
                ExtendedApplication.getInstance().runDelayed(0, new ResponseNotifier(this, listenerResponse, usageType, okList, failList));
            }
        } catch (Exception e4) {
            String message4 = "checkUsage : QuoteMeterManager " + e4.getMessage();
            e4.printStackTrace();
            ExtendedApplication.getInstance().runDelayed(0, new NoQuotaNotifier(this));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ExtendedApplication.getInstance().runDelayed(0, new RequestFailureNotifier(this));
    }
}
