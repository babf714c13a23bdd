/*
 * Shows a date picker with an optional 24-hour time picker and a confirm button whose
 * DateTimeConfirmListener reports the choice through the DateTimeCallback set on this dialog. The
 * mode field, read when the view is created and again on confirm, selects date only (1) or date
 * and time (anything else).
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;

public final class DateTimePickerDialog extends DialogFragment
{
    /**
     * Package-private so same-package code can change it after newInstance, which sets 0, and
     * before the view is built.
     */
    int mode = 0;

    public final void setCallback(DateTimeCallback callback) { this.callback = callback; }
    DateTimeCallback callback = null;

    public static DateTimePickerDialog newInstance()
    {
        DateTimePickerDialog f = new DateTimePickerDialog();

        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        f.mode = 0;

        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(LayoutIds.G, container, false);

        DatePicker datePicker = (DatePicker) v.findViewById(ViewIds.bf);
        TimePicker timePicker = (TimePicker) v.findViewById(ViewIds.es);

        // Mode 1 picks a date only, any other mode picks date and time
        if (mode == 1)
        {
            // Date only
            timePicker.setVisibility(View.GONE);
        }
        else
        {
            // Date and time
            timePicker.setIs24HourView(true);
        }
        // The listener keeps both pickers and reads their values only at click time.
        v.findViewById(ViewIds.bg).setOnClickListener(new DateTimeConfirmListener(this, datePicker, timePicker));

        return v;
    }
}
