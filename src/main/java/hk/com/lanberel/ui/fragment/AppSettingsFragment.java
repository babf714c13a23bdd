/*
 * Shows the app settings screen, whose controls are filled from the stored preferences each time
 * it appears. onActivityCreated shows or hides the quote meter section once. notifyWillAppear
 * calls onError, which sets visibility and selections from SessionManager, AppLanguage and
 * UserPreferences and then attaches the package's listener classes. Those listeners write a
 * preference and, for style and conditional trade, call onError again to redraw. notifyWillHide
 * detaches the listeners and the usage callback, so quote usage updates reach onUsageUpdate only
 * while the screen is shown and the HKEX check is required.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.device.QuoteMeterManager;
import hk.com.lanberel.device.UsageListener;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;

public final class AppSettingsFragment extends ExtendedFragment implements OnFragmentViewCreatedListener, UsageListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.appSettingsFragment, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The quote meter section's visibility is decided only here, so a later change in
        // isHkexCheckRequired shows up only when the fragment's activity is created again.
        LinearLayout quoteMeterView = (LinearLayout) getView().findViewById(ViewIds.quoteMeterLayout);

        if (QuoteMeterManager.getInstance().isHkexCheckRequired()) {
            quoteMeterView.setVisibility(View.VISIBLE);
        } else {
            quoteMeterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();


    }

    @Override
    public void notifyWillAppear() {
        // Runs on every appear, not only the first, so the controls pick up preference or login
        // changes made while the screen was hidden.
        onError();

        if (QuoteMeterManager.getInstance().isHkexCheckRequired()) {
            // The usage check and the callback are used only when the HKEX check is required, so
            // otherwise the three usage labels keep their layout text.
            QuoteMeterManager.getInstance().checkUsage();
            QuoteMeterManager.getInstance().setUsageCallback(this);
        }
    }


    @Override
    public void notifyWillHide() {
        // Cleared before the lookups below, so usage updates stop even if one of those lookups
        // throws.
        QuoteMeterManager.getInstance().setUsageCallback(null);

        // Views are found through the activity, and any Throwable is only printed, so hiding never
        // fails when the views are gone.
        try {
            Activity activity = this.getActivity();
            RadioGroup languageSettingSegmentGroup = (RadioGroup) activity.findViewById(ViewIds.languageSettingSegmentGroup);
            RadioGroup styleSettingSegmentGroup = (RadioGroup) activity.findViewById(ViewIds.styleSettingSegmentGroup);
            RadioGroup condTradeSegmentGroup = (RadioGroup) activity.findViewById(ViewIds.condTradeSegmentGroup);

            Button ChangePWbtn = (Button) activity.findViewById(ViewIds.changePasswordButton);
            Button Change2ndPWbtn = (Button) activity.findViewById(ViewIds.change2ndPasswordButton);

            // With the listeners detached, the setChecked calls that onError makes on the next
            // appear run before new listeners are attached, so restoring the screen does not write
            // preferences again.
            languageSettingSegmentGroup.setOnCheckedChangeListener(null);
            styleSettingSegmentGroup.setOnCheckedChangeListener(null);
            condTradeSegmentGroup.setOnCheckedChangeListener(null);

            ChangePWbtn.setOnClickListener(null);
            Change2ndPWbtn.setOnClickListener(null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupViews() {
        Activity activity = this.getActivity();
    }

    /**
     * Called on every appear and by StyleCheckedListener and CondTradeCheckedListener after a
     * change, so it must be safe to repeat; it creates new listener objects on each call and
     * swallows any Throwable after printing it.
     */
    void onError() {
        try {
            RadioGroup languageSettingSegmentGroup = (RadioGroup) getView().findViewById(ViewIds.languageSettingSegmentGroup);
            RadioGroup styleSettingSegmentGroup = (RadioGroup) getView().findViewById(ViewIds.styleSettingSegmentGroup);
            RadioGroup condTradeSegmentGroup = (RadioGroup) getView().findViewById(ViewIds.condTradeSegmentGroup);
            LinearLayout condTradeSegmentLayout = (LinearLayout) getView().findViewById(ViewIds.condTradeSegmentLayout);
            LinearLayout ChangePWLayout = (LinearLayout) getView().findViewById(ViewIds.changePasswordLayout);
            LinearLayout Change2ndPWLayout = (LinearLayout) getView().findViewById(ViewIds.change2ndPasswordLayout);

            TextView appVersionLabel = (TextView) getView().findViewById(ViewIds.appVersionLabel);

            Button ChangePWbtn = (Button) getView().findViewById(ViewIds.changePasswordButton);
            Button Change2ndPWbtn = (Button) getView().findViewById(ViewIds.change2ndPasswordButton);


            // Logged in with ExchangeConditionOrderEnabled true hides the conditional-trade row
            // and false shows it; logged out hides that row and both password rows.
            if (SessionManager.getInstance().isLoggedIn()) {
                if (SessionManager.getInstance().getUserSetting().ExchangeConditionOrderEnabled()) {
                    condTradeSegmentLayout.setVisibility(View.GONE);
                } else {
                    condTradeSegmentLayout.setVisibility(View.VISIBLE);
                }
                ChangePWLayout.setVisibility(View.VISIBLE);
                Change2ndPWLayout.setVisibility(View.VISIBLE);
            } else {
                condTradeSegmentLayout.setVisibility(View.GONE);
                ChangePWLayout.setVisibility(View.GONE);
                Change2ndPWLayout.setVisibility(View.GONE);
            }
            // init language setting
            int currentAppLang = AppLanguage.getInstance().getCurrentAppLangauge();
            int condTradeSetting = UserPreferences.getInstance().getConditionTradeSetting();
            int upDownColourSetting = UserPreferences.getInstance().getUpDownColourSetting();

            // one button reference is reused, so an unmatched setting re-checks the previous selection
            RadioButton selectedButton = null;

            // Language codes map to child positions as 2 to 0, 3 to 1 and 1 to 2, the same mapping
            // LanguageCheckedListener uses in reverse.
            if (currentAppLang == 2) {
                selectedButton = (RadioButton) languageSettingSegmentGroup.getChildAt(0);
            } else if (currentAppLang == 3) {
                selectedButton = (RadioButton) languageSettingSegmentGroup.getChildAt(1);
            } else if (currentAppLang == 1) {
                selectedButton = (RadioButton) languageSettingSegmentGroup.getChildAt(2);
            }
            selectedButton.setChecked(true);

            // COLOUR_OPTION_A checks child 0 and COLOUR_OPTION_B checks child 1, matching the ids
            // StyleCheckedListener handles.
            if (upDownColourSetting == UserPreferences.COLOUR_OPTION_A) {
                selectedButton = (RadioButton) styleSettingSegmentGroup.getChildAt(0);
            } else if (upDownColourSetting == UserPreferences.COLOUR_OPTION_B) {
                selectedButton = (RadioButton) styleSettingSegmentGroup.getChildAt(1);
            }
            selectedButton.setChecked(true);

            // DEFAULT_LEGACY_OPTION checks child 0 and DEFAULT_CONDITION_TRADE checks child 1,
            // matching the ids CondTradeCheckedListener handles.
            if (condTradeSetting == UserPreferences.DEFAULT_LEGACY_OPTION) {
                selectedButton = (RadioButton) condTradeSegmentGroup.getChildAt(0);
            } else if (condTradeSetting == UserPreferences.DEFAULT_CONDITION_TRADE) {
                selectedButton = (RadioButton) condTradeSegmentGroup.getChildAt(1);
            }
            selectedButton.setChecked(true);

            appVersionLabel.setText(DeviceInfo.getAppVersion());
            // The listener shows DeviceInfo.getDeviceReport() in an editable dialog.
            appVersionLabel.setOnTouchListener(new TripleTapListener(this)); // Copy the text after tapping 3 times continuously

            // set listeners
            View extraInfoButton = getView().findViewById(ViewIds.extraInfoButton);
            // The extra-info button gets ChangePasswordClickListener, so it opens the same
            // password screen as the change-password button.
            extraInfoButton.setOnClickListener(new ChangePasswordClickListener(this));

            ChangePWbtn.setOnClickListener(new ChangePasswordButtonListener(this));
            Change2ndPWbtn.setOnClickListener(new SecondPasswordClickListener(this));

            // Listeners go on only after every selection above is set.
            languageSettingSegmentGroup.setOnCheckedChangeListener(new LanguageCheckedListener(this));
            styleSettingSegmentGroup.setOnCheckedChangeListener(new StyleCheckedListener(this));
            condTradeSegmentGroup.setOnCheckedChangeListener(new CondTradeCheckedListener(this));


        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onUsageUpdate(int fidsCount, int instantLimit, int dailyLimit) {
        String str1 = "checkUsageSuccess : " + instantLimit;
        String str2 = "checkUsageSuccess : " + fidsCount;
        String str3 = "checkUsageSuccess : " + dailyLimit;

        // Each count is written as a plain decimal, for example instantLimit 1500 shows "1500";
        // getView must still exist when the callback arrives.
        TextView instant_label = (TextView) getView().findViewById(ViewIds.instantLimitLabel);
        instant_label.setText(String.format("%d", instantLimit));

        TextView fids_label = (TextView) getView().findViewById(ViewIds.fidsCountLabel);
        fids_label.setText(String.format("%d", fidsCount));

        TextView daily_label = (TextView) getView().findViewById(ViewIds.dailyLimitLabel);
        daily_label.setText(String.format("%d", dailyLimit));
    }

    @Override
    public void onUsageResponse(String requestType, int instantLimit, ArrayList<String> instantList, ArrayList<String> dailyList) {
    }
}
