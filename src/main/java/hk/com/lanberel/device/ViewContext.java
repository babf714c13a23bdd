package hk.com.lanberel.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import hk.com.lanberel.ExtendedApplication;

/**
 * Holds the shared layout inflater and default shared preferences
 * 
 */
public final class ViewContext {

	/** The singleton instance for the utility object */
	static final ViewContext instance = new ViewContext();
	
	/** Label for the shared preferences for configuration */
	private static String prefsName = "default_preference";

	/** Singleton layout inflator */
	private LayoutInflater layoutInflater = null;
	/** Singleton "default" settings */
	private SharedPreferences defaultPrefs = null;


	/** Retrieve the singleton instance of the View context */
	public static ViewContext getInstance() {
		return instance;
	}

	/**
	 * Retrieve the layout inflater
	 *
	 * @return the layout inflater, themed with the active theme
	 */
	public final LayoutInflater getLayoutInflater() {
		// The inflater is built once, so later theme changes or a different current activity do
		// not affect it.
		if (layoutInflater == null) {
			Context context = null;

			// The application context is used so the cached inflater holds no activity.
			context = ExtendedApplication.getAppContext();

			// The theme is set before the inflater is fetched so inflated views use the active
			// theme.
			context = new ContextThemeWrapper(context, ThemeResources.getInstance().getActiveAndroidTheme());

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return layoutInflater;
	}

	/** Retrieve the default settings */
	public final SharedPreferences getDefaultSharedPreferences() {
		if (defaultPrefs == null) {
			// The preferences are created lazily on first use and kept for the process; the file
			// is private to the app.
			defaultPrefs = ExtendedApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return defaultPrefs;
	}
}
