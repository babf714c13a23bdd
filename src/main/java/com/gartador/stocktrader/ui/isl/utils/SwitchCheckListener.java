/*
 * Makes the toggle buttons of an SLSwitch act as a radio group. Checking one unchecks the others.
 * Unchecking the only checked button is undone, so one button stays on. Listeners are taken off
 * while states are changed in code, so those changes don't call back into this method.
 */
package com.gartador.stocktrader.ui.isl.utils;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import java.util.Iterator;

final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SLSwitch switchGroup;

    SwitchCheckListener(SLSwitch switchGroup0)
    {
        this.switchGroup = switchGroup0;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Stays true only if no button in the group is checked, including the one just changed.
        boolean allOff = true;
        Iterator iterator;
        ToggleButton button;

        iterator = this.switchGroup.buttons.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }

            button = (ToggleButton) iterator.next();
            if (button.isChecked())
            {
                allOff = false;
                break;
            }
        }
        while (true);

        if (allOff)
        {
            // Detached while re-checking, or setChecked would run this method again for the same
            // button.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(true);
            // Example: A is the only button on and the user unchecks it; the scan finds none
            // checked, so A is turned back on.
            this.switchGroup.updateButtonAppearance((ToggleButton) buttonView);
            buttonView.setOnCheckedChangeListener(this);
        }
        else
        {
            // All listeners come off first, so flipping the other buttons doesn't start one nested
            // call per button.
            iterator = this.switchGroup.buttons.iterator();
            while (iterator.hasNext())
            {
                button = (ToggleButton) iterator.next();
                button.setOnCheckedChangeListener(null);
            }

            iterator = this.switchGroup.buttons.iterator();
            while (iterator.hasNext())
            {
                button = (ToggleButton) iterator.next();
                // Example: A on, B off, the user checks B, so isChecked is true. A matches true
                // and is set off, and B is skipped as the sender, leaving only B on.
                if ((buttonView != button) && button.isChecked() == isChecked)
                {
                    button.setChecked(!isChecked);
                }
                this.switchGroup.updateButtonAppearance(button);
            }

            if (this.switchGroup.listener != null)
            {
                // the listener interface declares no callback, so nothing is notified here
                SwitchSelectionListener selectionListener = this.switchGroup.listener;
                this.switchGroup.buttons.indexOf(buttonView);
            }

            // Listeners go back on every button, so the next user click is handled again.
            iterator = this.switchGroup.buttons.iterator();
            while (iterator.hasNext())
            {
                button = (ToggleButton) iterator.next();
                button.setOnCheckedChangeListener(this);
            }

        }
    }
}
