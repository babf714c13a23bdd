/*
 * Holds process-wide localization state in static fields. activate sets the locale, loads the
 * resource bundle for it and copies the line and column separators out of it. getString looks up
 * keys and activates the default locale if no bundle is loaded yet. isDesignTime must be set
 * before activate is called; when it is true, loading is skipped and newline and tab are used
 * instead.
 */
package com.talverex.teechart.languages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Language {

	public static Locale currentLocale;
	public static String lineSeparator;
	public static String columnSeparator;
	public static boolean isDesignTime;

	private static ResourceBundle bundle;
	private final static String languages = "com.talverex.teechart.languages.languages";

	public Language() {
		
	}

	// Accepts "language" or "language country", separated by a space.
	public static void activate(String locale) {
		if ("".equals(locale)) {
			activate(Locale.getDefault());
		}
		else {
			// Only the first space splits the text, so "pt BR" becomes language "pt" with country
			// "BR".
			int i = locale.indexOf(" ");
			if (i == -1) {
				activate(new Locale(locale));
			}
			else {
				String language = locale.substring(0, i);
				String country = locale.substring(i + 1);
				activate(new Locale(language, country));
			}
		}
	}

	public static void activate(Locale requestedLocale) {
		currentLocale = requestedLocale;

		if (!isDesignTime) {

			try {
				bundle = ResourceBundle.getBundle(languages, currentLocale);
			}
			catch (MissingResourceException mre) {
				// If no bundle exists for the requested locale, the base bundle is loaded for the
				// JVM default locale instead.
				bundle = ResourceBundle.getBundle(languages);
			}

			lineSeparator = getString("LineSeparator");
			columnSeparator = getString("ColumnSeparator");
		}
		else {
			lineSeparator = "\n";
			columnSeparator = "\t";
		}
	}

	public static void activate() {
		activate(Locale.getDefault());
	}

	public static String getString(String propertyName) {
		// In design time the bundle stays null, so every call re-runs activate and the key comes
		// back unchanged.
		if (bundle == null) {
			activate(Locale.getDefault());
		}
		if (bundle != null) {
			try {
				// The key is tried first as given, then in upper case; if neither exists, the key
				// itself is returned.
				propertyName = (String) bundle.getObject(propertyName);
			}
			catch (MissingResourceException mre) {
				try {
					propertyName = (String) bundle.getObject(propertyName.toUpperCase());
				}
				catch (MissingResourceException mre2) {
				}
			}
		}

		return propertyName;
	}
}
