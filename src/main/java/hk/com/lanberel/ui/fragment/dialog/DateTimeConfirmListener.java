/*
 * Handles the confirm button of DateTimePickerDialog: it formats the picked values into a string,
 * passes it to the DateTimeCallback according to the dialog's mode, and then dismisses the dialog.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.TimePicker;

final class DateTimeConfirmListener implements OnClickListener
{
    final DateTimePickerDialog owner;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    DateTimeConfirmListener(DateTimePickerDialog owner, DatePicker datePicker, TimePicker timePicker)
    {
        this.owner = owner;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    public final void onClick(View v)
    {
        if (owner.callback != null)
        {
            if (owner.callback != null)
            {
                // DatePicker months are 0-based, hence the + 1; the result is year-month-day with
                // month and day padded to two digits, so month index 0 and day 5 end in "-01-05".
                String dateString = String
                        .format("%d-%02d-%02d", this.datePicker.getYear(), this.datePicker.getMonth() + 1, this.datePicker.getDayOfMonth());

                String timeString = "";

                if (owner.mode == 0)
                {
                    timeString = String.format("%02d:%02d", this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());
                }

                // Mode 0 delivers "date HH:mm" in 24-hour form and mode 1 the date alone; any
                // other mode delivers nothing but still dismisses.
                if (owner.mode == 0)
                {
                    owner.callback.onValueSelected(dateString + " " + timeString);
                }
                else if (owner.mode == 1)
                {
                    owner.callback.onValueSelected(dateString);
                }
            }
        }

        // Dismissal happens whether or not a callback was set.
        owner.dismiss();
    }
}
