/*
 * Counts quick taps on the app version label and, on the third tap in a row, opens a dialog whose
 * editable text holds the device report. Only lifts (ACTION_UP) are counted, and a gap at least as
 * long as the platform double-tap timeout starts the count again.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.resources.StringIds;

/**
 * Copy the text after tapping 3 times continuously
 */
final class TripleTapListener implements View.OnTouchListener {
    final private AppSettingsFragment parent;

    /**
     * Created in the constructor; no posts are made through it here, and each tap clears anything
     * pending on it.
     */
    Handler h;
    int clickCount = 0;
    /**
     * Despite its name, this holds the time of the previous lift; its start value of 0 makes the
     * first tap count as 1.
     */
    long downTime = 0;

    TripleTapListener(AppSettingsFragment _parent) {
        parent = _parent;
        h = new Handler();
        clickCount = 0;
        downTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                h.removeCallbacksAndMessages(null);
                // For example, with a 300 ms timeout, lifts at 0, 200 and 400 ms give counts 1, 2
                // and 3, and the dialog opens; a 500 ms gap resets the count to 1.
                if (System.currentTimeMillis() - downTime < ViewConfiguration.getDoubleTapTimeout()) {
                    clickCount = clickCount + 1;
                } else {
                    clickCount = 1;
                }
                downTime = System.currentTimeMillis();
                // Only a count of exactly 3 opens the dialog, so a fourth quick tap gives 4 and
                // opens nothing until a gap resets the count.
                if (clickCount == 3) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(parent.getActivity());
                    alert.setTitle(ExtendedApplication.getAppContext().getResources().getString(StringIds.infoDialogTitle));

                    final EditText input = new EditText(parent.getActivity());
                    input.setSingleLine(false);
                    input.setMinLines(4);
                    input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    input.setText(DeviceInfo.getDeviceReport());
                    // Because the dialog cannot be cancelled, only the Ok button closes it.
                    alert.setCancelable(false);
                    alert.setView(input);
                    alert.setPositiveButton("Ok", new EditDialogOkListener(this));
                    alert.show();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                break;
        }
        // Returning true consumes every touch event, so the label gets no other touch handling.
        return true;
    }

}
