/*
 * Reads and writes the user's settings in the default SharedPreferences obtained from ViewContext,
 * under keys built from the app's package name plus a fixed suffix. Getters are instance methods
 * that supply a default when nothing is stored. Setters use commit, so each write is synchronous,
 * and the static ones return its result. Changing the up/down colour option also pushes the new
 * value to QuoteColors through applyRiseFallColour. The int constants include the stored values
 * for the colour option and theme settings and the condition-trade default.
 */
package hk.com.lanberel.device;

import android.content.SharedPreferences;

import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.SessionManager;

/**
 * Use singleton getInstance instead of constructing directly.
 * <p/>
 * Handle user preference read/write.
 */
public final class UserPreferences {

    public static int COLOUR_OPTION_A = 10;
    public static int COLOUR_OPTION_B = 11;

    public static int THEME_ID_8 = 8;
    public static int THEME_ID_9 = 9;

    /**
     * THEME_SET2 (10) and THEME_SET1 (12) are the two values ThemeResources maps to set-specific
     * resources; the other theme ids get its fallbacks there.
     */
    public static int THEME_SET2 = 10;
    public static int THEME_ID_11 = 11;
    public static int THEME_SET1 = 12;
    public static int THEME_ID_13 = 13;
    public static int THEME_ID_14 = 14;
    public static int THEME_ID_15 = 15;


    public static int DEFAULT_LEGACY_OPTION = 20;
    public static int DEFAULT_CONDITION_TRADE = 21;

    /**
     * Every key is built during static initialisation from ExtendedApplication's context, so that
     * context must be available before this class is first used.
     */
    public static String themeSettingKey = ExtendedApplication.getAppContext().getPackageName() + ".THEME_SETTING_KEY";

    public static String comfirmationOnFfKey = ExtendedApplication.getAppContext().getPackageName() + ".ORDER_COMFIRMATION_ON_FF";

    public static String defaultOrderQuantityKey = ExtendedApplication.getAppContext().getPackageName() + ".DEFAULT_ORDER_QUANTITY_KEY";

    public static String upDownColourSettingKey = ExtendedApplication.getAppContext().getPackageName() + ".UP_DOWN_COLOUR_SETTING_KEY";

    public static String conditionTradeSettingKey = ExtendedApplication.getAppContext().getPackageName() + ".CONDITION_TRADE_SETTING_KEY";

    public static String saveUsernameSettingKey = ExtendedApplication.getAppContext().getPackageName() + ".SAVE_USERNAME_SETTING_KEY";

    public static String savedUsernameKey = ExtendedApplication.getAppContext().getPackageName() + ".SAVED_USERNAME_KEY";

    static final UserPreferences INSTANCE = new UserPreferences();
    /**
     * Read on every getThemeSetting call, so assigning it changes the theme reported whenever none
     * has been saved; it starts as THEME_SET2 (10).
     */
    public static int defaultTheme = THEME_SET2;

    private UserPreferences() {

    }

    public static UserPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * @return order confirmation timeout, defaults to -1 for no timeout
     */
    public final long getComfirmationTimeout() {
        // -1 is returned when the confirmation timeout is switched off, when the stored timeout
        // does not parse as a long, or when any lookup throws. Example: switch on and setting "30"
        // gives 30, while "abc" gives -1.
        long confirmationTimeout = -1;
        try {
            if (getComfirmationTimeoutOnOff()) {
                confirmationTimeout = Long.parseLong(SessionManager.getInstance().getUserSetting().getDefaultComfirmationTimeout());
            }
        } catch (Throwable e) {

        }

        return confirmationTimeout;

    }

    /**
     * @return true or false, based on user's current preference
     */
    public final boolean getComfirmationTimeoutOnOff() {
        // When nothing is stored, the default comes from ExtendedApplication's
        // defaultComfirmationOnOff field.
        return ViewContext.getInstance().getDefaultSharedPreferences().getBoolean(comfirmationOnFfKey, ExtendedApplication.getInstance().defaultComfirmationOnOff);
    }

    public final void setComfirmationTimeoutOnOff(boolean onOff) {
        // Unlike the static setters, the commit result is discarded here.
        ViewContext.getInstance().getDefaultSharedPreferences().edit().putBoolean(comfirmationOnFfKey, onOff).commit();
    }

    /**
     * @return saved theme setting
     */
    public final int getThemeSetting() {
        return ViewContext.getInstance().getDefaultSharedPreferences().getInt(themeSettingKey, defaultTheme);
    }

    public static boolean setThemeSetting(int theme) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        editor.putInt(themeSettingKey, theme);
        // commit writes synchronously and returns whether the change was saved; that result is
        // passed back to the caller.
        boolean result = editor.commit();

        return result;
    }

    public final int getUpDownColourSetting() {
        // Defaults to COLOUR_OPTION_A (10), which applyRiseFallColour treats as not inverted.
        return ViewContext.getInstance().getDefaultSharedPreferences().getInt(upDownColourSettingKey, COLOUR_OPTION_A);
    }

    public static boolean setUpDownColourSetting(int option) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        editor.putInt(upDownColourSettingKey, option);
        // The value is committed before applyRiseFallColour runs, so that method reads the new
        // option back from preferences.
        boolean result = editor.commit();

        // change colour setting
        UserPreferences.getInstance().applyRiseFallColour();

        return result;
    }

    /**
     * @return saved default order quantity
     */
    public final int getDefaultOrderQuantity() {
        // Defaults to 1 when nothing is stored.
        return ViewContext.getInstance().getDefaultSharedPreferences().getInt(defaultOrderQuantityKey, 1);
    }

    public static boolean setDefaultOrderQuantity(int option) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        editor.putInt(defaultOrderQuantityKey, option);
        boolean result = editor.commit();

        return result;
    }

    /**
     * @return condition trade setting
     */
    public final int getConditionTradeSetting() {
        // Defaults to DEFAULT_CONDITION_TRADE (21) when nothing is stored.
        return ViewContext.getInstance().getDefaultSharedPreferences().getInt(conditionTradeSettingKey, DEFAULT_CONDITION_TRADE);
    }

    public static boolean setConditionTradeSetting(int option) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        editor.putInt(conditionTradeSettingKey, option);
        boolean result = editor.commit();

        return result;
    }

    /**
     * @return saved username
     */
    public final String getSavedUsername() {
        // Returns an empty string when no username has been saved.
        return ViewContext.getInstance().getDefaultSharedPreferences().getString(savedUsernameKey, "");
    }

    public static boolean setSavedUsername(String option) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        // Putting null removes the key in SharedPreferences, after which getSavedUsername returns
        // an empty string.
        editor.putString(savedUsernameKey, option);
        boolean result = editor.commit();

        return result;
    }

    /**
     * @return save username setting
     */
    public final boolean getSaveUsernameSetting() {
        // Defaults to false when nothing is stored.
        return ViewContext.getInstance().getDefaultSharedPreferences().getBoolean(saveUsernameSettingKey, false);
    }

    public static boolean setSaveUsernameSetting(boolean option) {
        SharedPreferences.Editor editor = ViewContext.getInstance().getDefaultSharedPreferences().edit();
        editor.putBoolean(saveUsernameSettingKey, option);
        boolean result = editor.commit();

        return result;
    }

    /**
     * read user preference for rise fall colour.
     */
    public static void applyRiseFallColour() {
        // Inverted only when the stored option is COLOUR_OPTION_B (11); option A (10) or any other
        // stored value gives normal rise and fall colours.
        QuoteColors.getInstance().setRiseFallColorInverted(UserPreferences.getInstance().getUpDownColourSetting() == UserPreferences.COLOUR_OPTION_B);
    }
}
