/*
 * Saves the app language chosen in the settings radio group, then clears order caches and reloads
 * market data so that they are loaded again after the language change.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.resources.ViewIds;

/**
 * 言語切替えば
 */
final class LanguageCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final private AppSettingsFragment parent;

    LanguageCheckedListener(AppSettingsFragment _parent) {
        parent = _parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the event for the newly checked button does any work; the one for the unchecked
        // button is skipped.
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        boolean isSelected = radioButton.isChecked();
        String text = "radiogroup languageSettingSegmentGroup : " + i + " " + ViewIds.languageFirstOption + " " + ViewIds.languageSecondOption + " " + ViewIds.languageThirdOption + " " + isSelected;

        if (isSelected) {
            // The ids map to codes as first option 2, second 3 and third 1, the reverse of the
            // mapping AppSettingsFragment.onError uses to check a button.
            if (i == ViewIds.languageFirstOption) {
                AppLanguage.getInstance().setCurrentAppLanguage(2);
            } else if (i == ViewIds.languageSecondOption) {
                AppLanguage.getInstance().setCurrentAppLanguage(3);
            } else if (i == ViewIds.languageThirdOption) {
                AppLanguage.getInstance().setCurrentAppLanguage(1);
            }
            // Runs after any checked event, even for an id not matched above. Unlike the style and
            // conditional-trade listeners, this one does not call the fragment's onError.
            OrderUtils.resetCaches();
            ExtendedApplication.getInstance().reloadMarketData();
        }
    }
}
