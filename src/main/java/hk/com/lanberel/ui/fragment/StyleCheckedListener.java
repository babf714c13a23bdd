/*
 * Saves the up/down colour choice from the settings radio group, then redraws the settings screen
 * through AppSettingsFragment.onError.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.resources.ViewIds;

final class StyleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final private AppSettingsFragment parent;

    StyleCheckedListener(AppSettingsFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The event for the unchecked button returns early, so the preference is written once per
        // change.
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        boolean isSelected = radioButton.isChecked();
        String text = "radiogroup styleSettingSegmentGroup : " + i + " " + ViewIds.colourOptionAButton + " " + ViewIds.colourOptionBButton + "  " + isSelected;

        if (!isSelected) {
            return;
        }
        // An id other than these two saves nothing, but the redraw below still runs.
        if (i == ViewIds.colourOptionAButton) {
            UserPreferences.getInstance().setUpDownColourSetting(UserPreferences.COLOUR_OPTION_A);
        } else if (i == ViewIds.colourOptionBButton) {
            UserPreferences.getInstance().setUpDownColourSetting(UserPreferences.COLOUR_OPTION_B);
        }
        // The redraw makes the checked button match the stored colour setting.
        parent.onError();
    }
}
