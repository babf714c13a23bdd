/*
 * Maps theme indices 0 to 9 to theme classes, to display names, and to theme instances that are
 * applied straight away. All three lookups use the same index order. Every applyTheme overload
 * ends in the three-argument form, which first runs the theme and then, optionally, a palette.
 */
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;

public final class ThemesList {

	/**
	 * Must match the number of cases in getTheme, applyTheme(chart, int) and getThemeDescription.
	 * Adding a theme means changing all four together.
	 */
	public static int size() {
		return 10;
	}

	// Returns the theme class at the given index, or null if out of range
	public static Class getTheme(int t) {

		Class r = null;

		switch (t) {
		case 0: r = OperaTheme.class; break;
		case 1: r = BlackIsBackTheme.class; break;
		case 2: r = DefaultTheme.class; break;
		case 3: r = ExcelTheme.class; break;
		case 4: r = ClassicTheme.class; break;
		case 5: r = XPTheme.class; break;
		case 6: r = WebTheme.class; break;
		case 7: r = BusinessTheme.class; break;
		case 8: r = BlueSkyTheme.class; break;
		case 9: r = GrayscaleTheme.class; break;
		}
		
		return r;
	}
	
	/// <summary>
	/// Applies a new theme
	/// </summary>
	public static void applyTheme(IBaseChart chart, int t) {
		
		// An index outside 0–9 matches no case, so the call quietly does nothing and throws no
		// exception.
		switch (t) {
		case 0: ThemesList.applyTheme(chart, new OperaTheme(chart), -1); break;
		case 1: ThemesList.applyTheme(chart, new BlackIsBackTheme(chart), -1); break;
		case 2: ThemesList.applyTheme(chart, new DefaultTheme(chart), -1); break;
		case 3: ThemesList.applyTheme(chart, new ExcelTheme(chart), -1); break;
		case 4: ThemesList.applyTheme(chart, new ClassicTheme(chart), -1); break;
		case 5: ThemesList.applyTheme(chart, new XPTheme(chart), -1); break;
		case 6: ThemesList.applyTheme(chart, new WebTheme(chart), -1); break;
		case 7: ThemesList.applyTheme(chart, new BusinessTheme(chart), -1); break;
		case 8: ThemesList.applyTheme(chart, new BlueSkyTheme(chart), -1); break;
		case 9: ThemesList.applyTheme(chart, new GrayscaleTheme(chart), -1); break;
		}
		
	}

	/// <summary>
	/// Applies a new theme
	/// </summary>
	public static void applyTheme(IBaseChart chart, Theme t) {
		applyTheme(chart, t, -1);
	}
	
	/// <summary>
	/// Applies a new theme
	/// </summary>
	public static void applyTheme(IBaseChart chart, Theme t, int p) {
		// The theme runs first so that a palette given afterwards replaces the theme's colours. A
		// null t throws NullPointerException here.
		t.apply();
		
		// -1 means keep the palette set by the theme
		if (p != -1)
			ColorPalettes.applyPalette(chart, p);
	}
	
	public static String getThemeDescription(int t) {
		
		// An index outside 0–9 leaves this empty string in place, so the method never returns
		// null.
		String r = "";
		
		switch (t) {
		case 0: r = "Opera"; break;
		case 1: r = "BlackIsBack"; break;
		case 2: r = "TeeChart"; break;
		case 3: r = "Excel"; break;
		case 4: r = "Classic"; break;
		case 5: r = "XP"; break;
		case 6: r = "Web"; break;
		case 7: r = "Business"; break;
		case 8: r = "Blues"; break;
		case 9: r = "Grayscale"; break;
		}
		
		return r;
	}
}
