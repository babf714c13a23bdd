/*
 * Runs one product search on the handler thread once the auto-complete delay has passed, using the
 * search box's text at that moment rather than the text that started the timer.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.widget.EditText;

import hk.com.lanberel.net.TradeRequests;

final class AutoCompleteRunnable implements Runnable {
    final AutoCompleteTimerTask task;

    AutoCompleteRunnable(AutoCompleteTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public final void run() {
        try {
            String s;
            // An empty exchange name from the dialog arguments becomes null, so the request
            // carries null instead of an empty string.
            if (!task.dialog.exchangeName.equals("")) {
                s = task.dialog.exchangeName;
            } else {
                s = null;
            }
            String message = "selectedExchangeString" + s;
            String message1 = "selectedExchangeString" + s;
            task.dialog.lastInputTime = System.currentTimeMillis();
            EditText edittext = (EditText) task.dialog.rootView.findViewById(hk.com.lanberel.resources.ViewIds.searchEditText);
            TradeRequests.getInstance();
            TradeRequests.searchProduct(edittext.getText().toString(), s);
        }
        catch (Exception exception) {
        }
    }
}
