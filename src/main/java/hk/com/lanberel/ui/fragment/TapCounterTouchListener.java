/*
 * Counts quick taps from touch-up events. On the third tap in a row, it shows a non-cancelable
 * dialog with a multi-line field holding DeviceInfo.getDeviceReport().
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.resources.StringIds;

// Three quick taps on the view open a dialog with the device info text.
final class TapCounterTouchListener implements View.OnTouchListener
  {
    final AppSettingsFragment2 fragment;
    Handler tapHandler;
    /**
     * Length of the current run of quick taps; a slow tap resets it to 1.
     */
    int tapCount;
    /**
     * Time of the previous touch-up. It starts at 0, so the first tap always starts a new run.
     */
    long lastTapTime;

    TapCounterTouchListener(AppSettingsFragment2 fragment)
    {
      this.fragment = fragment;
      tapHandler = new Handler();

      tapCount = 0;
      lastTapTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
      switch (motionEvent.getAction())
      {
        case MotionEvent.ACTION_UP:
          // Clears anything still queued on this listener's handler before the tap is counted.
          tapHandler.removeCallbacksAndMessages(null);

          // Example with a 300 ms timeout: touch-ups at 0, 200 and 380 ms count 1, 2 and 3 and
          // open the dialog. A gap of 300 ms or more starts again at 1.
          if (System.currentTimeMillis() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            tapCount += 1;
          } else {
            tapCount = 1;
          }

          lastTapTime = System.currentTimeMillis();

          // Only a count of exactly 3 opens it. A fourth quick tap makes 4 and shows nothing until
          // a slow tap resets the run.
          if (tapCount == 3)
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(ExtendedApplication.getAppContext().getResources().getString(StringIds.device_info_title));
            final EditText input = new EditText(fragment.getActivity());
            input.setSingleLine(false);
            input.setMinLines(4);
            input.setImeOptions(1073741824);
            input.setText(DeviceInfo.getDeviceReport());
            // Back and outside touches do not close it; only the Ok button does.
            builder.setCancelable(false);
            builder.setView(input);
            builder.setPositiveButton("Ok", new TripleTapDialogListener(this));
            builder.show();
          }
          break;
        default:
          break;
      }

      // Returning true consumes every event, including down and move.
      return true;
    }
  }
