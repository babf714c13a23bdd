/*
 * Runs the app settings screen. It inflates the settings layout, fills its controls from
 * UserPreferences, AppLanguage and the session, and attaches listener objects from this package
 * that call back into its public methods. Language, theme and up/down colour choices are stored
 * through those callbacks. Language and theme changes then run onError, which resets order caches
 * and reloads market data. The theme and colour dialogs work on list positions, and the helpers
 * here convert between a position and the stored preference constant, falling back to position 0
 * when the stored value is not listed. The default order quantity is written into its field in
 * notifyWillAppear and read back, when positive, in notifyWillHide.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields. Every setting shown here is read from or written to UserPreferences,
 * AppLanguage or the session each time it is needed, so a fresh instance shows current values.
 */
public final class AppSettingsFragment2 extends ExtendedFragment implements OnFragmentViewCreatedListener
{

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework adds the returned view itself.
        View view = inflater.inflate(LayoutIds.fragment_app_settings, container, false);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        // Title bar
        TextView title = (TextView)getView().findViewById(ViewIds.settings_title_textview);
        // Buttons
        final Button btnLanEng = (Button)getView().findViewById(ViewIds.lang_eng_button);
        final Button btnLanChi = (Button)getView().findViewById(ViewIds.lang_chi_button);
        final Button btnLanChiSim = (Button)getView().findViewById(ViewIds.lang_chi_sim_button);
        Button changePassword = (Button)getView().findViewById(ViewIds.change_password_button);
        Button change2ndPassword = (Button)getView().findViewById(ViewIds.change_2nd_password_button);
        Button themeSetting = (Button)getView().findViewById(ViewIds.theme_setting_button);
        Button upDownColour = (Button)getView().findViewById(ViewIds.up_down_colour_button);
        Button logout = (Button)getView().findViewById(ViewIds.logout_button);
        EditText orderQuantity = (EditText)getView().findViewById(ViewIds.default_order_quantity_edittext);
        Switch confirmationSwitch = (Switch)getView().findViewById(ViewIds.confirmation_timeout_switch);
        boolean currentConfirmationSwitch = UserPreferences.getInstance().getComfirmationTimeoutOnOff();
        // The checked state is applied before the listener is attached, so restoring the stored
        // value does not fire ConfirmationTimeoutListener and write the same value back.
        confirmationSwitch.setChecked(currentConfirmationSwitch);
        confirmationSwitch.setOnCheckedChangeListener(new ConfirmationTimeoutListener(this));
        TextView tvAppVersion = (TextView)getView().findViewById(ViewIds.app_version_textview);

        tvAppVersion.setText(DeviceInfo.getAppVersion());
        // The version text doubles as a hidden entry point; the tap counter attached here consumes
        // all of its touch events.
        tvAppVersion.setOnTouchListener(new TapCounterTouchListener(this));

        // Each language button gets its own listener, for codes 3, 2 and 1, and this pairing
        // matches the ticks set in updateLanguageSelection.
        btnLanChiSim.setOnClickListener(new SetLanguage3ClickListener(this));

        btnLanChi.setOnClickListener(new SetLanguage2ClickListener(this));

        btnLanEng.setOnClickListener(new SetLanguage1ClickListener(this));

        // Any Throwable from the session lookup is only printed, leaving the layout's default
        // label; the listeners below are still attached.
        try
        {
            // The label changes only when the session's auth response reports second-password
            // update support, which is the same test Change2ndPasswordClickListener makes before
            // opening its screen.
            if (changePassword != null)
                if (SessionManager.getInstance().getClientAuthResponse().should2ndPasswordUpdateSupported())
                    changePassword.setText(getString(StringIds.change_1st_password));
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        changePassword.setOnClickListener(new ChangePasswordClickListener2(this));

        change2ndPassword.setOnClickListener(new Change2ndPasswordClickListener(this));

        themeSetting.setOnClickListener(new ThemeSettingClickListener(this));

        upDownColour.setOnClickListener(new UpDownColourClickListener(this));


        logout.setOnClickListener(new LogoutClickListener2(this));



    }

    @Override
    public final void onStart()
    {
        super.onStart();
        getArguments();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Finds the controls again from getView(), so it needs the view returned by onCreateView to
     * exist.
     */
    @Override
    public final void setupViews()
    {
        // Title bar
        TextView title = (TextView)getView().findViewById(ViewIds.settings_title_textview);
        // Buttons
        Button btnLanChiSim = (Button)getView().findViewById(ViewIds.lang_chi_sim_button);
        Button btnLanChi = (Button)getView().findViewById(ViewIds.lang_chi_button);
        Button btnLanEng = (Button)getView().findViewById(ViewIds.lang_eng_button);
        Button changePassword = (Button)getView().findViewById(ViewIds.change_password_button);
        Button change2ndPassword = (Button)getView().findViewById(ViewIds.change_2nd_password_button);
        Button themeSetting = (Button)getView().findViewById(ViewIds.theme_setting_button);
        Button upDownColour = (Button)getView().findViewById(ViewIds.up_down_colour_button);
        Button logout = (Button)getView().findViewById(ViewIds.logout_button);
        EditText orderQuantity = (EditText)getView().findViewById(ViewIds.default_order_quantity_edittext);
        TextView tvAppVersion = (TextView)getView().findViewById(ViewIds.app_version_textview);

        // The title is styled with both flags false, unlike the buttons and the quantity field
        // below.
        ThemeResources.applyBorderStyle(title, false, false, -1);
        ThemeResources.applyBorderStyle(btnLanChiSim, true, true, -1);
        ThemeResources.applyBorderStyle(btnLanChi, true, true, -1);
        ThemeResources.applyBorderStyle(btnLanEng, true, true, -1);
        ThemeResources.applyBorderStyle(changePassword, true, true, -1);
        ThemeResources.applyBorderStyle(change2ndPassword, true, true, -1);
        ThemeResources.applyBorderStyle(themeSetting, true, true, -1);
        ThemeResources.applyBorderStyle(upDownColour, true, true, -1);
        ThemeResources.applyBorderStyle(logout, true, true, -1);
        ThemeResources.applyBorderStyle(orderQuantity, true, true, -1);
    }

    /**
     * Shows the tick for the current language only. Code 1 ticks the eng image, 2 the chi
     * image and 3 the chi_sim image. Any other code leaves all three hidden.
     */
    public final void updateLanguageSelection(boolean reloadData)
    {
        // Read on each call, so the tick reflects whatever language a listener stored just before
        // calling here.
        int currentLan = AppLanguage.getInstance().getCurrentAppLangauge();
        ImageView ivLanEng = (ImageView)getView().findViewById(ViewIds.lang_eng_imageview);
        ImageView ivLanChi = (ImageView)getView().findViewById(ViewIds.lang_chi_imageview);
        ImageView ivLanChiSim = (ImageView)getView().findViewById(ViewIds.lang_chi_sim_imageview);
        // Hide all selection.
        ivLanEng.setVisibility(View.INVISIBLE);
        ivLanChi.setVisibility(View.INVISIBLE);
        ivLanChiSim.setVisibility(View.INVISIBLE);
        // Activate correct selection.
        if (currentLan == 1)
            ivLanEng.setVisibility(View.VISIBLE);
        else if (currentLan == 2)
            ivLanChi.setVisibility(View.VISIBLE);
        else if (currentLan == 3)
            ivLanChiSim.setVisibility(View.VISIBLE);

        // Callers pass true only after storing a new language, and the reload runs after the tick
        // has moved.
        if (reloadData)
        {
            onError();
        }
    }

    // Resets the order caches and reloads the market data.
    static void onError()
    {
        OrderUtils.resetCaches();
        ExtendedApplication.getInstance().reloadMarketData();
    }

    /**
     * Position i here pairs with item i of getThemeSettingChoiceString, so both lists must keep
     * the same order and length; a new theme needs an entry in each.
     */
    private static int[] themeSettingValues()
    {
        int[] values = new int[] { UserPreferences.THEME_SET1, UserPreferences.THEME_SET2 };
        return values;
    }

    private static int themeSettingAt(int index)
    {
        int theTheme = -1;
        try {
            // An index outside the two entries throws inside the array access and is caught, so
            // the result stays -1; for example, index 2 returns -1.
            theTheme = themeSettingValues()[index];
        } catch (Exception exception) {
        }
        return theTheme;
    }

    public final String getUpDownColourChoiceHeader()
    {
        return ExtendedApplication.getAppContext().getString(StringIds.up_down_colour_setting);
    }

    /**
     * Labels are read from resources on each call, and item i is the label for
     * getUpDownColourChoice()[i].
     */
    public final String[] getUpDownColourChoiceString()
    {
        List strSetting = new ArrayList();

        strSetting.add(ExtendedApplication.getAppContext().getString(StringIds.up_down_colour_option_a));
        strSetting.add(ExtendedApplication.getAppContext().getString(StringIds.up_down_colour_option_b));

        String[] strings = (String[])strSetting.toArray(new String[strSetting.size()]);
        return strings;
    }

    public final int[] getUpDownColourChoice()
    {
        return new int[] { UserPreferences.COLOUR_OPTION_A, UserPreferences.COLOUR_OPTION_B };
    }

    /**
     * Maps a dialog position to a colour constant; positions other than 0 and 1 give -1.
     */
    private int upDownColourAt(int index) {
        int colour = -1;
        try {
            colour = getUpDownColourChoice()[index];
        } catch (Exception ex) {}
        return colour;
    }

    /**
     * Reverse of upDownColourAt: returns the position of the first entry equal to colourIndex, or
     * -1 when none matches.
     */
    private int indexOfUpDownColour(int colourIndex) {
        int retIndex = -1;
        try
        {
            int[] chooseArray = getUpDownColourChoice();
            for (int i = 0; i < chooseArray.length; i++) {
                if (chooseArray[i] == colourIndex) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retIndex;
    }

    public final String getThemeSettingChoiceHeader() {
        return ExtendedApplication.getAppContext().getString(StringIds.theme_setting_header);
    }

    public final String[] getThemeSettingChoiceString() {
        List strSetting = new ArrayList();
        strSetting.add(ExtendedApplication.getAppContext().getString(StringIds.theme_set1));
        strSetting.add(ExtendedApplication.getAppContext().getString(StringIds.theme_set2));

        String[] strings = (String[])strSetting.toArray(new String[strSetting.size()]);
        return strings;
    }

    public final int getCurrentUpDownColourChoiceUIIndex() {
        // Example: a stored COLOUR_OPTION_B gives 1, while a stored value not in the list gives -1
        // from the lookup and is shown as position 0.
        int currChoose = indexOfUpDownColour(UserPreferences.getInstance().getUpDownColourSetting());

        if (currChoose < 0)
            currChoose = 0;
        return currChoose;
    }

    public final void setCurrentUpDownloadChoiceByUIIndex(int uiIndex) {
        // An out-of-range position yields -1, and that -1 is the value passed to the setter.
        int currChoose = upDownColourAt(uiIndex);
        UserPreferences.getInstance();
        UserPreferences.setUpDownColourSetting(currChoose);
    }

    /**
     * Same mapping as the colour version, with the search written inline: the first matching
     * position wins, and no match falls back to 0.
     */
    public final int getCurrentThemeSettingChoiceUIIndex() {
        int currentTheme = UserPreferences.getInstance().getThemeSetting();
        int currChoose = -1;
        int[] themeArray = themeSettingValues();
        for (int i = 0; i < themeArray.length; i++) {
            if (themeArray[i] == currentTheme) {
                currChoose = i;
                break;
            }
        }
        if (currChoose < 0)
            currChoose = 0;
        return currChoose;
    }

    public final void setCurrentThemeSettingChoiceByUIIndex(int uiIndex) {
        // themeSettingAt turns position 0 into THEME_SET1 and position 1 into THEME_SET2; any
        // other position gives -1.
        int currChoose = themeSettingAt(uiIndex);
        UserPreferences.getInstance();
        UserPreferences.setThemeSetting(currChoose);
    }

    // Fragment Lifecycle Event

    @Override
    public final void notifyWillAppear() {
        // Looks up the field through the activity's view hierarchy rather than getView(). The
        // stored quantity becomes text by concatenation, so 100 becomes "100".
        EditText orderQuantity = (EditText)getActivity().findViewById(ViewIds.default_order_quantity_edittext);
        String strQty = "" + UserPreferences.getInstance().getDefaultOrderQuantity();
        orderQuantity.setText(strQty);
        // false only refreshes the tick; no caches are reset here.
        updateLanguageSelection(false);
    }

    @Override
    public final void notifyWillHide()
    {
        EditText orderQuantity = (EditText)getView().findViewById(ViewIds.default_order_quantity_edittext);
        try
        {
            String newQty = orderQuantity.getText().toString();
            // Example: "500" stores 500, while "0" and "-5" parse but are skipped. "" or "abc"
            // throw NumberFormatException, which is printed, and nothing is stored.
            int qty = Integer.parseInt(newQty);
            if (qty > 0) {
                UserPreferences.getInstance();
                UserPreferences.setDefaultOrderQuantity(qty);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
