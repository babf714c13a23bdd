package hk.lanberel.ketradepro.marketinfo;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

/**
 * Build settings of the market information part, read from the app's resources.
 */
public final class MarketInfoSettings {

	private static MarketInfoSettings instance;

	private MarketInfoSettings() {
	}

	public static synchronized MarketInfoSettings getInstance() {
		if (instance == null) {
			instance = new MarketInfoSettings();
		}
		return instance;
	}

	/**
	 * Whether the login screen offers the password reset (bool resource reset_password_appear).
	 */
	public boolean getReset_password_appear() {
		return AppContext.getGlobalResources().getBoolean(R.bool.reset_password_appear);
	}
}
