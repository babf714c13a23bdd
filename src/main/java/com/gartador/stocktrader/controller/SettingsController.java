/*
 * Reads app settings from the user database through DBController: the active main menu, the
 * watch-list entries and a chart's colour list. Text columns of menu and watch-list rows are
 * stored encrypted. They are decrypted with a key formed by joining the ComKeyStore key and the
 * ComKeyProvider key, in that order. Each query yields an empty list when no rows match, and each
 * cursor is closed before the list is returned.
 */
package com.gartador.stocktrader.controller;

import android.database.Cursor;

import com.gartador.stocktrader.profile.WatchListItem;
import com.gartador.stocktrader.security.ComKeyProvider;
import com.gartador.stocktrader.security.ComKeyStore;
import com.gartador.stocktrader.support.AppUtility;
import com.gartador.stocktrader.ui.menu.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class SettingsController {
    private static SettingsController instance = null;
    private static String tag = SettingsController.class.getSimpleName();

    private SettingsController() {

    }

    /**
     * Created lazily under synchronization; the instance holds no state of its own.
     */
    public synchronized static SettingsController getInstance() {

        if (instance == null) {
            instance = new SettingsController();
        }
        return instance;
    }

    public final ArrayList<MainMenuItem> getAllMainMenu() {
        final ArrayList<MainMenuItem> mainMenuList = new ArrayList<MainMenuItem>();
        final DBController dc = DBController.getInstance();
        
        // Only rows with status 1 are returned, ordered by menu_seq ascending.
        String sql = "SELECT menu_id, description, image, submenu, image_selected, menu_seq FROM main_menu WHERE status = 1 order by menu_seq ASC";
        Cursor c = dc.queryWithArgs(sql, new String[] {});
        if (c != null) {
            while (c.moveToNext()) {
                MainMenuItem mmi = new MainMenuItem(c.getString(c.getColumnIndex("menu_id")));
                // The key is rebuilt from the two key sources for each column of each row.
                mmi.setDescription(AppUtility.getInstance().decrypt(c.getString(c.getColumnIndex("description")),
                        ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey()));
                mmi.setMenuIcon(AppUtility.getInstance().decrypt(c.getString(c.getColumnIndex("image")),
                        ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey()));
                // submenu is passed through as an int and is not converted to a boolean here.
                mmi.setHasSubMenu(c.getInt(c.getColumnIndex("submenu")));
                mmi.setMenuIcon_Selected(AppUtility.getInstance().decrypt(c.getString(c.getColumnIndex("image_selected")), 
                        ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey()));
                mmi.setMenuOrder(c.getInt(c.getColumnIndex("menu_seq")));
                mainMenuList.add(mmi);
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return mainMenuList;
    }

    public final ArrayList<WatchListItem> getAllWatchListFromDB() {

        final ArrayList<WatchListItem> watchlist = new ArrayList<WatchListItem>();
        final DBController dc = DBController.getInstance();

        String sqlStmt = "SELECT sub_menu_id, sub_menu_name FROM view_menu WHERE sub_view_id=? ORDER BY sub_menu_seq";

        // The sub_view_id value is fixed, and rows come back ordered by sub_menu_seq.
        Cursor c = dc.queryWithArgs(sqlStmt, new String[]{"20_0"});

        // The count check guards the do-while, which would otherwise read a row from an empty
        // cursor.
        if (c != null && c.getCount() > 0) {
        	c.moveToFirst();
        	
        	do {
        		WatchListItem wli = new WatchListItem(c.getString(c.getColumnIndex("sub_menu_id")));
        		wli.setName(AppUtility.getInstance().decrypt(c.getString(c.getColumnIndex("sub_menu_name")),
        					ComKeyStore.getInstance().getComKey() + ComKeyProvider.getInstance().getComKey()));
        		watchlist.add(wli);
        	} while (c.moveToNext());
        }

        if (c != null) {
        	c.close();
        }

        return watchlist;
    }

    /**
     * Static, so callers use it without getInstance; it still reads through DBController's user
     * database.
     */
    public static List<String> getChartColors(String strChartClass) {
        List<String> lst = new ArrayList<String>();
        DBController dc = DBController.getInstance();

        String[] args = new String[]{strChartClass};
        String sqlStmt = "SELECT color FROM chart_color WHERE chart_class=?";
        Cursor c = dc.queryWithArgs(sqlStmt, args);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            // Only the first matching row is used, and its value is split on semicolons:
            // "#FF0000;#00FF00" gives two entries. String.split drops trailing empty pieces, so a
            // trailing semicolon adds nothing.
            String clr = c.getString(c.getColumnIndex("color"));
            for (int i = 0; i < clr.split(";").length; i++) {
                lst.add(clr.split(";")[i]);
            }
        }

        if (c != null) {
            c.close();
        }

        return lst;
    }
}
