package hk.com.lanberel.resources;

import hk.com.lanberel.R;

/**
 * Android view identifiers
 *
 */
public final class ViewIds {

	/** Id of the app title text view */
	public static final int titleId = R.id.app_title_text;

	/** Id of the app icon view */
	public static final int iconId = R.id.app_icon;

}
