/*
 * Checks the settings page, page 6 of the after-login screen, through its buttons and dialogs.
 * Each language button starts a new after-login activity. switchLanguage therefore opens that
 * activity and moves it to settings, and the test keeps the returned screen in main. pickRow opens
 * a choice dialog, checks one row and presses its positive button, idling the looper after each
 * step. Language, theme, colour and session state are read back from the app's shared singletons.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHBeforeLoginMainActivity;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings page after login: a language button switches the texts of the screen the app
 * reopens, the theme and up/down colour dialogs store the picked row, and logout returns to the
 * before-login screen with the logout message.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

	/**
	 * Replaced after each language switch, since the switch opens a new main activity.
	 */
	private HGNHAfterLoginMainActivity main;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		main = settingsOf(TradeTestSupport.afterLogin("DEMO01", "pass1234", null));
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	private static HGNHAfterLoginMainActivity settingsOf(HGNHAfterLoginMainActivity screen) {
		screen.goToPage(6);
		// Idling lets the settings page finish switching before its buttons are looked up.
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** Presses a language button and opens the main screen the app brings to the front. */
	private HGNHAfterLoginMainActivity switchLanguage(int button) {
		main.findViewById(button).performClick();
		// The language button must start the after-login main activity again; that intent is then
		// opened as a new activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHAfterLoginMainActivity.class.getName(), next.getComponent().getClassName());
		return settingsOf(TradeTestSupport.open(next));
	}

	private static String title(HGNHAfterLoginMainActivity screen) {
		return ((TextView) screen.findViewById(ViewIds.settings_title_textview)).getText().toString();
	}

	private static void pickRow(int button, HGNHAfterLoginMainActivity screen, int row) {
		screen.findViewById(button).performClick();
		// Idling after the click lets the dialog show, so getLatestAlertDialog returns it; the
		// idle after the positive button lets the picked row's setting apply.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().setItemChecked(row, true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void languageSwitchChangesTheTexts() {
		main = switchLanguage(ViewIds.lang_chi_button);
		// Each switch is checked three ways: the locale code the app sends to web services, the
		// settings title in that language, and the visible tick beside the chosen button.
		assertEquals("big5", AppLanguage.getInstance().getWebserviceLocale());
		assertEquals("設定", title(main));
		assertEquals(View.VISIBLE, main.findViewById(ViewIds.lang_chi_imageview).getVisibility());

		main = switchLanguage(ViewIds.lang_chi_sim_button);
		assertEquals("gb", AppLanguage.getInstance().getWebserviceLocale());
		assertEquals("设定", title(main));
		assertEquals(View.VISIBLE, main.findViewById(ViewIds.lang_chi_sim_imageview).getVisibility());

		main = switchLanguage(ViewIds.lang_eng_button);
		assertEquals("eng", AppLanguage.getInstance().getWebserviceLocale());
		assertEquals("Settings", title(main));
		assertEquals(View.VISIBLE, main.findViewById(ViewIds.lang_eng_imageview).getVisibility());
	}

	@Test
	public void themeAndUpDownColours() {
		// THEME_SET2 is the starting theme; row 0 of the theme dialog picks THEME_SET1.
		assertEquals(UserPreferences.THEME_SET2, UserPreferences.getInstance().getThemeSetting());
		pickRow(ViewIds.theme_setting_button, main, 0);
		assertEquals(UserPreferences.THEME_SET1, UserPreferences.getInstance().getThemeSetting());

		// The colour of a rise (change 1) is taken before the switch. With option B, row 1, a fall
		// (change -1) takes that colour, and row 0 gives it back to a rise.
		int rise = QuoteColors.getInstance().getChangeColor(1);
		pickRow(ViewIds.up_down_colour_button, main, 1);
		assertEquals(UserPreferences.COLOUR_OPTION_B, UserPreferences.getInstance().getUpDownColourSetting());
		assertEquals(rise, QuoteColors.getInstance().getChangeColor(-1));
		pickRow(ViewIds.up_down_colour_button, main, 0);
		assertEquals(rise, QuoteColors.getInstance().getChangeColor(1));
	}

	@Test
	public void logoutReturnsToLoginScreen() {
		main.findViewById(ViewIds.logout_button).performClick();
		// Logout must end the session at once, before the next activity is opened.
		assertFalse(SessionManager.getInstance().isLoggedIn());
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHBeforeLoginMainActivity.class.getName(), back.getComponent().getClassName());
		// The before-login screen must receive the logout message as its prompt extra.
		assertEquals(main.getString(hk.com.lanberel.resources.StringIds.logout_message),
				back.getStringExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA));
	}
}
