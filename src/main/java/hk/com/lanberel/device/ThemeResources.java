/*
 * Resolves theme-dependent drawables and colours from the app's resources using the theme number
 * saved in UserPreferences, read afresh by each theme-dependent method. THEME_SET2 and THEME_SET1
 * select set-specific resources; other saved values fall back to set1 colours, to unprefixed
 * drawable names, or, for up and down text colours, to the value 1. Up and down text colours also
 * follow the saved up/down colour option. applyBorderStyle swaps a view's plain colour background
 * for a BorderDrawable.
 */
package hk.com.lanberel.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.DrawableIds;
import hk.com.lanberel.ui.BorderDrawable;

public final class ThemeResources {

    static final ThemeResources INSTANCE = new ThemeResources();

    private ThemeResources() {
    }

    public static ThemeResources getInstance() {
        return INSTANCE;
    }

    public final Drawable getThemeDrawable(String id) {
        int themeSetting = getThemeSetting();
        // Example: id "bg" with saved theme 10 (THEME_SET2) becomes "set2_bg", with 12
        // (THEME_SET1) "set1_bg", and with any other theme stays "bg".
        if (themeSetting == UserPreferences.THEME_SET2) {
            id = "set2_" + id;
        } else if (themeSetting == UserPreferences.THEME_SET1) {
            id = "set1_" + id;
        }

        Context context = ExtendedApplication.getAppContext();
        Resources resources = ExtendedApplication.getAppContext().getResources();
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException, so each prefixed name must exist for every theme in use.
        return resources.getDrawable(resources.getIdentifier(id, "drawable", context.getPackageName()));
    }

    /**
     * Same name mapping as getThemeDrawable, but returns the resource id, which is 0 when the
     * prefixed name does not exist, instead of loading the drawable.
     */
    public final int getThemeDrawableId(String id) {
        int themeSetting = getThemeSetting();
        if (themeSetting == UserPreferences.THEME_SET2) {
            id = "set2_" + id;
        } else if (themeSetting == UserPreferences.THEME_SET1) {
            id = "set1_" + id;
        }

        Context context = ExtendedApplication.getAppContext();
        return ExtendedApplication.getAppContext().getResources().getIdentifier(id, "drawable", context.getPackageName());
    }

    public final int getThemeSetting() {
        // Not cached, so every theme-dependent getter here follows a theme change as soon as it is
        // saved.
        return UserPreferences.getInstance().getThemeSetting();
    }

    public final int getActiveAndroidTheme() {
        int themeSetting = getThemeSetting();
        String message = "settheme : " + themeSetting;
        // Returns a DrawableIds value rather than a colour: primaryIconId for THEME_SET2 and
        // accentIconId for every other theme.
        return themeSetting == UserPreferences.THEME_SET2 ? DrawableIds.primaryIconId : themeSetting == UserPreferences.THEME_SET1 ? DrawableIds.accentIconId : DrawableIds.accentIconId;
    }

    /**
     * THEME_SET2 picks the set2 colour; THEME_SET1 and every other theme pick the set1 colour.
     * getMainColor and getControlColor follow the same pattern.
     */
    public final int getNavHeaderColor() {
        int themeSetting = getThemeSetting();
        Context context = ExtendedApplication.getAppContext();
        return themeSetting == UserPreferences.THEME_SET2 ? context.getResources().getColor(ColorIds.navHeaderSet2) : themeSetting == UserPreferences.THEME_SET1 ? context.getResources().getColor(ColorIds.navHeaderSet1) : context.getResources().getColor(ColorIds.navHeaderSet1);
    }

    public static int getColor(int id) {
        return ExtendedApplication.getAppContext().getResources().getColor(id);
    }

    public final int getMainColor() {
        int themeSetting = getThemeSetting();
        Context context = ExtendedApplication.getAppContext();
        return themeSetting == UserPreferences.THEME_SET2 ? context.getResources().getColor(ColorIds.mainSet2) : themeSetting == UserPreferences.THEME_SET1 ? context.getResources().getColor(ColorIds.mainSet1) : context.getResources().getColor(ColorIds.mainSet1);
    }

    public final int getControlColor() {
        int themeSetting = getThemeSetting();
        Context context = ExtendedApplication.getAppContext();
        return themeSetting == UserPreferences.THEME_SET2 ? context.getResources().getColor(ColorIds.controlSet2) : themeSetting == UserPreferences.THEME_SET1 ? context.getResources().getColor(ColorIds.controlSet1) : context.getResources().getColor(ColorIds.controlSet1);
    }

    public final int getUpTextColour() {
        // Stays 1 unless the theme is THEME_SET2 or THEME_SET1, so other themes get 1 rather than
        // a resource colour. Option A uses the theme's upTextA colour and any other option its
        // upTextB colour.
        int uptextColor = 1;
        int themeSetting = getThemeSetting();
        int colour = UserPreferences.getInstance().getUpDownColourSetting();
        Context context = ExtendedApplication.getAppContext();
        if (themeSetting == UserPreferences.THEME_SET2) {
            uptextColor = colour == UserPreferences.COLOUR_OPTION_A ? context.getResources().getColor(ColorIds.upTextASet2) : context.getResources().getColor(ColorIds.upTextBSet2);
        } else {
            if (themeSetting == UserPreferences.THEME_SET1) {
                uptextColor = colour == UserPreferences.COLOUR_OPTION_A ? context.getResources().getColor(ColorIds.upTextASet1) : context.getResources().getColor(ColorIds.upTextBSet1);
            }
        }

        return uptextColor;
    }

    public final int getDownTextColour() {
        int downTextColor = 1;
        int themeSetting = getThemeSetting();
        int colour = UserPreferences.getInstance().getUpDownColourSetting();
        Context context = ExtendedApplication.getAppContext();
        if (themeSetting == UserPreferences.THEME_SET2) {
            // Takes the opposite colour from getUpTextColour: with option A down is upTextB,
            // otherwise upTextA, so within a set the up and down colours are always the two
            // different entries.
            downTextColor = colour == UserPreferences.COLOUR_OPTION_A ? context.getResources().getColor(ColorIds.upTextBSet2) : context.getResources().getColor(ColorIds.upTextASet2);
        } else {
            if (themeSetting == UserPreferences.THEME_SET1) {
                downTextColor = colour == UserPreferences.COLOUR_OPTION_A ? context.getResources().getColor(ColorIds.upTextBSet1) : context.getResources().getColor(ColorIds.upTextASet1);
            }
        }

        return downTextColor;
    }

    public final int getTableColor() {
        int themeSetting = getThemeSetting();
        Context context = ExtendedApplication.getAppContext();
        // Both branches return tableColor, so the result is the same for every theme.
        return themeSetting == UserPreferences.THEME_SET2 ? context.getResources().getColor(ColorIds.tableColor) : context.getResources().getColor(ColorIds.tableColor);
    }

    public static void applyBorderStyle(View view, boolean showThirdEdge, boolean showFourthEdge, int fillColor) {
        Drawable currentDrawable = view.getBackground();
        // Only plain ColorDrawable backgrounds are replaced; a view with any other background, or
        // none, is left unchanged.
        if (currentDrawable instanceof ColorDrawable) {
            int currentColor = ((ColorDrawable) currentDrawable).getColor();

            BorderDrawable bd = new BorderDrawable();
            // a fill colour of -1 keeps the current background colour
            if (fillColor == -1) {
                fillColor = currentColor;
            }
            String message = "applyBorderStyle toHexString : " + fillColor + " " + Integer.toHexString(fillColor);
            bd.setFillColor(fillColor);
            // The first two edge flags are always on; showThirdEdge and showFourthEdge set the
            // other two.
            bd.setEdgeVisibility(true, true, showThirdEdge, showFourthEdge);
            view.setBackgroundDrawable(bd);
        }
    }
}
