/*
 * Saves the conditional-trade choice from the settings radio group, then redraws the settings
 * screen through AppSettingsFragment.onError.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.resources.ViewIds;

/**
 * 条件の取引変更
 */
final class CondTradeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final private AppSettingsFragment parent;

    CondTradeCheckedListener(AppSettingsFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A RadioGroup reports both the unchecking and the checking of a button; only the event
        // for the button that is now checked goes on.
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        boolean isSelected = radioButton.isChecked();
        String text = "radiogroup condTradeSegmentGroup : " + i;
        if (!isSelected) {
            return;
        }
        // An id other than these two saves nothing, but the screen is still redrawn below.
        if (i == ViewIds.legacyOptionButton) {
            UserPreferences.getInstance().setConditionTradeSetting(UserPreferences.DEFAULT_LEGACY_OPTION);
        } else if (i == ViewIds.conditionTradeOptionButton) {
            UserPreferences.getInstance().setConditionTradeSetting(UserPreferences.DEFAULT_CONDITION_TRADE);
        }
        // The redraw resets every control from the saved preferences, so the shown selection
        // always matches what was stored.
        parent.onError();
    }
}
