package hk.com.lanberel.ui.activity;

/**
 * The trade application's main screen before login: the login and settings pages of
 * BeforeLoginMainActivity, which the application opens on logout and whenever no session is
 * logged in.
 */
public class HGNHBeforeLoginMainActivity extends BeforeLoginMainActivity {
}
