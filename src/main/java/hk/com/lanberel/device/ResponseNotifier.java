/*
 * Runnable carrying one log-usage outcome from QuoteResponseCallback to the manager's listener:
 * the S or D code, the usage type, and the same OK and failed list objects the callback built. It
 * calls onUsageResponse only if a listener is set when it runs.
 */
package hk.com.lanberel.device;

import java.util.ArrayList;

final class ResponseNotifier implements Runnable {
    final QuoteResponseCallback owner;
    private final ArrayList failedSymbols;
    private final String response;
    private final ArrayList okSymbols;
    private final int usageTypeCode;

    ResponseNotifier(QuoteResponseCallback owner, String response, int usageTypeCode, ArrayList okSymbols, ArrayList failedSymbols) {
        this.owner = owner;
        this.response = response;
        this.usageTypeCode = usageTypeCode;
        this.okSymbols = okSymbols;
        this.failedSymbols = failedSymbols;
    }

    @Override
    public final void run() {
        if (owner.manager.usageCallback != null) {
            owner.manager.usageCallback.onUsageResponse(response, usageTypeCode, okSymbols, failedSymbols);
        }
    }
}
