/*
 * Broadcast receiver that copies a disclaimer string into the disclaimer text view of a
 * SecFooterBarFragment. Only intents with the action "AYUpdateDisclaimerAction" are handled, and
 * the text is read from the "AYUpdateDisclaimerActionKey" extra. The byte constructor ignores its
 * second argument and delegates to the private one.
 */
package hk.com.lanberel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import hk.com.lanberel.resources.ViewIds;

final class DisclaimerUpdateReceiver extends BroadcastReceiver {
    final SecFooterBarFragment footerFragment;

    private DisclaimerUpdateReceiver(SecFooterBarFragment footerFragment) {
        this.footerFragment = footerFragment;
    }

    DisclaimerUpdateReceiver(SecFooterBarFragment footerFragment, byte unused) {
        this(footerFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // An intent without an action makes getAction return null, so equals throws; the outer
            // catch prints that error.
            if (intent != null && intent.getAction().equals("AYUpdateDisclaimerAction")) {
                // A non-String value under this key fails the cast and is handled by the outer
                // catch.
                String dataDisclaimer = (String) intent.getSerializableExtra("AYUpdateDisclaimerActionKey");
                if (dataDisclaimer != null) {
                    // Failures while setting the text are swallowed without output, for example
                    // when the footer's view does not exist yet.
                    try {
                        ((TextView) this.footerFragment.getView().findViewById(ViewIds.disclaimer_text)).setText(dataDisclaimer);
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }
}
