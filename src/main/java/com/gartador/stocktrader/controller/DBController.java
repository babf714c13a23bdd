/*
 * Holds one process-wide pair of SQLite connections, a user database and a cache database.
 * getInstance opens them when it first creates the instance, and closeAll releases them. Which
 * files are opened depends on the session's user DB name at that moment: with no name, two fixed
 * files open read-only from a private directory; otherwise the named file and a cache file open
 * read-write from the files directory. Static helpers copy raw resources or files into place,
 * compare the db_version stored in two database files, and delete file trees. Instance methods run
 * queries and statements against the user database.
 */
package com.gartador.stocktrader.controller;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartador.stocktrader.support.AppSession;
import com.gartador.stocktrader.support.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DBController {
    private static DBController instance = null;
    private SQLiteDatabase userDb = null;
    private SQLiteDatabase cacheDb = null;

    private DBController() {

        // An empty name selects the read-only pair; any other name selects the writable pair.
        if ((AppSession.getInstance().getUserDBName()).length() == 0) {

            // getDir mode 0 is MODE_PRIVATE, and getDir creates the directory when it is absent.
            String path = AppSession.getInstance().getContext().getDir("Org", 0) + File.separator + "sl_v2";
            userDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            path = AppSession.getInstance().getContext().getDir("Org", 0) + File.separator + "sl_tbc_v2";
            cacheDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } else {

            String path = AppSession.getInstance().getContext().getFileStreamPath(AppSession.getInstance().getUserDBName()).getAbsolutePath();
            userDb = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            path = AppSession.getInstance().getContext().getFileStreamPath("sl_tbc_v2").getAbsolutePath();
            cacheDb = SQLiteDatabase.openDatabase(path, null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

    }

    /**
     * Synchronized so that concurrent first calls create only one instance and open the files
     * once.
     */
    public synchronized static DBController getInstance() {
        if (instance == null) {
            instance = new DBController();
        }
        return instance;
    }

    /**
     * Clearing instance makes the next getInstance reopen both files, choosing the pair from the
     * session name at that time.
     */
    synchronized public static void closeAll() {

        if (instance != null && instance.userDb.isOpen()) {
            instance.userDb.close();
        }
        if (instance != null && instance.cacheDb.isOpen()) {
            instance.cacheDb.close();
        }
        instance = null;
    }

    public static boolean copyFile(String inputName, String filename) {

        // The result is true whether the copy ran, was skipped because the target existed, or
        // failed.
        copyFileIfMissing(inputName, filename);
        return true;
    }

    public static File copyRawResource(String strResName, File target) {

        // Any existing target is replaced, unlike in copyFileIfMissing.
        if (target.exists()) {
            target.delete();
        }

        try {
            target.createNewFile();

            // getIdentifier looks up the raw resource by name. A name with no resource yields id
            // 0, openRawResource then throws, and the catch below returns null.
            InputStream in = AppSession.getInstance().getContext().getResources().openRawResource(
                    AppSession.getInstance().getContext().getResources().getIdentifier(strResName, "raw",
                            AppSession.getInstance().getContext().getPackageName()));
            OutputStream out = new FileOutputStream(target);
            copyStream(in, out);

        } catch (Exception e) {
            // A partly written target is removed, so a failed copy leaves no file behind.
            if (target.exists()) {
                target.delete();
            }

            if (ServerConfig.DEBUG_LOG) {
                Log.e("DBController", "Exception while copying cache DB - " + e.getMessage());
            }
            return null;
        }
        return target;
    }

    public static void copyFileIfMissing(String inputName, String filename) {

        File file = new File(filename);
        // An existing file is never overwritten, even if it is stale or incomplete.
        if (file.exists() == false) {

            try {
                file.createNewFile();
                InputStream in = new FileInputStream(inputName);
                OutputStream out = new FileOutputStream(file);
                copyStream(in, out);
            } catch (Exception e) {
                if (file.exists()) {
                    file.delete();
                }

                if (ServerConfig.DEBUG_LOG) {
                    Log.e("DBController", "Exception while copying cache DB - " + e.getMessage());
                }
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {

        byte[] buf = new byte[1024];
        int len;

        // read returns -1 at the end of the stream, which ends the loop. Both streams are closed
        // here, so callers hand them over.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.flush();
        out.close();
        in.close();
    }

    public static boolean hasSameDbVersion(File f1, File f2) {
        String v1 = "", v2 = "";

        // If either file is missing, neither database is opened and the result is false.
        if (f1.exists() && f2.exists()) {
            SQLiteDatabase db1 = SQLiteDatabase.openDatabase(f1.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            SQLiteDatabase db2 = SQLiteDatabase.openDatabase(f2.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY
                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            if (db1 != null && db1.isOpen()) {
                // Expects a system_profile table of key/value rows; a missing db_version row
                // leaves the version empty.
                Cursor cr = db1.rawQuery("SELECT value FROM system_profile WHERE key=?", new String[]{"db_version"});
                if (cr != null) {
                    if (cr.getCount() > 0) {
                        cr.moveToFirst();
                        int i = cr.getColumnIndex("value");
                        v1 = cr.getString(i);
                    }
                    cr.close();
                }
                db1.close();
            }

            if (db2 != null && db2.isOpen()) {
                Cursor cr = db2.rawQuery("SELECT value FROM system_profile WHERE key=?", new String[]{"db_version"});
                if (cr != null) {
                    if (cr.getCount() > 0) {
                        cr.moveToFirst();
                        int i = cr.getColumnIndex("value");
                        v2 = cr.getString(i);
                    } else {
                        v2 = "";
                    }
                    cr.close();
                } else {
                    v2 = "";
                }
                db2.close();
            }

            // Empty or null versions never match, so two files that both lack a version compare as
            // unequal. Example: "3" and "3" give true, while "3" and "" give false.
            if (v1 != null && v1.length() != 0 && v2 != null && v2.length() != 0 && v1.equals(v2)) {
                return true;
            }
        }

        return false;
    }

    public SQLiteDatabase getDb() {

        return userDb;
    }

    public SQLiteDatabase getDb_caching() {

        return cacheDb;
    }

    /**
     * Runs against the user database only, and the caller must close the returned cursor.
     */
    public Cursor queryWithArgs(String sqlStm, String[] srgs) {

        return userDb.rawQuery(sqlStm, srgs);
    }

    public Cursor query(String sqlStm) {
        return userDb.rawQuery(sqlStm, null);
    }

    /**
     * Returns false instead of throwing when SQLite rejects the statement. The error is logged
     * only when DEBUG_LOG is on.
     */
    public boolean executeSql(String sql, Object[] bindArgs) {
        boolean blnRet = true;
        try {
            userDb.execSQL(sql, bindArgs);
        } catch (SQLException exe) {
            blnRet = false;

            if (ServerConfig.DEBUG_LOG) {
                Log.e("DBController", "Exception while executing SQL update - " + exe.getMessage());
            }
        }

        return blnRet;
    }

    public static void deleteRecursively(File target) {
        if (target.exists()) {
            // Children are deleted first because a directory must be empty before File.delete
            // removes it.
            if (target.isDirectory()) {
                File[] files = target.listFiles();
                for (File file : files) {
                    deleteRecursively(file);
                }
                target.delete();
            } else {
                target.delete();
            }
        }
    }
}
