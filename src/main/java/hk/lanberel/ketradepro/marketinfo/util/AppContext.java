/*
 * Holds the application context in a static field and builds helpers on it. These cover cached
 * resources and display metrics, main-thread posting and toasts, keyboard hiding, intent
 * construction, activity resolution checks, time stamps and string lookup by name.
 * setGlobalContext must run before the methods that use appContext, including ToastRunnable, which
 * reads the same field.
 */
package hk.lanberel.ketradepro.marketinfo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AppContext
{
    static Context appContext;
    private static InputFilter alphanumericFilter = new AlphanumericInputFilter();
    private static Resources resources;
    private static DisplayMetrics displayMetrics;

    public static void setGlobalContext(Context context) {
        // Storing the application context rather than the one passed in keeps an activity from
        // being held by this static field.
        appContext = context.getApplicationContext();
    }

    public static Context getGlobalContext(){
        return appContext;
    }

    public static Resources getGlobalResources() {
        // Resources are read on first use, and the same object is returned afterwards.
        if (resources == null) {
            resources = appContext.getResources();
        }
        return resources;
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        // A fresh Handler on the main looper lets callers on any thread run the runnable on the UI
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void post2(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showToast(String msg) {
        // Posted with no delay so that background threads, such as a download task, can request
        // toasts.
        AppContext.postDelayed2(new ToastRunnable(msg), 0);
    }

    public static int getDefaultIconSizePx() {
        // Converts 28 density-independent pixels to pixels with rounding: density 2.0 gives 56.5,
        // truncated to 56, and density 1.5 gives 42.
        return (int) (AppContext.getGloableMetrics().density * 28.0f + 0.5f);
    }

    public static DisplayMetrics getGloableMetrics() {
        // The metrics are captured once, so later calls return the first reading.
        if (displayMetrics == null) {
            WindowManager wm = (WindowManager) AppContext.appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            displayMetrics = metrics;
        }
        return displayMetrics;
    }

    public static void setEditTextFilterDigitAndLetter(EditText editText) {
        // Replaces any filters already on the view with the single shared alphanumeric filter.
        editText.setFilters(new InputFilter[] {alphanumericFilter});
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static Intent newIntent(String action) {
        return new Intent(action);
    }

    public static Intent newIntentWithExtra(String action, String inputKey, Serializable object) {
        Intent intent = new Intent(action);
        intent.putExtra(inputKey, object);
        return intent;
    }

    public static Intent newIntentWithExtraAndText(String action, String key, Serializable object, String keyText, String text) {
        Intent intent = new Intent(action);
        intent.putExtra(key, object);
        intent.putExtra(keyText, text);
        return intent;
    }

    public static Intent newIntentWithTwoExtras(String action, String key1, Serializable object1, String key2, Serializable object2, String key3, Serializable object3) {
        Intent intent = new Intent(action);
        intent.putExtra(key1, object1);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        return intent;
    }

    public static Intent newIntentWithThreeExtras(String action, String key1, Serializable object1, String key2, Serializable object2, String key3, Serializable object3, String key4, Serializable object4) {
        Intent intent = new Intent(action);
        intent.putExtra(key1, object1);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        intent.putExtra(key4, object4);
        return intent;
    }

    public static boolean isIntentResolvable(Intent intent) {
        boolean result = false;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // True when at least one activity matches the intent in the default category; any
            // exception during the lookup is logged and gives false.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    public static String getDefaultYYYYMMDDHHMMTimeString() {
        // The English locale keeps the digits ASCII whatever the device language; the time zone is
        // the device default.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return sdfDate.format(new Date().getTime());
    }

    public static String getDefaultYYYYMMDDHHMMSSTimeString() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return sdfDate.format(new Date().getTime());
    }

    public static String getStringResourceOrDefault(String name, String s) {
        String result;
        try {
            String pn = appContext.getPackageName();
            // getIdentifier returns 0 for an unknown name and getString then throws, so a missing
            // resource yields the default s. Catching Throwable also covers a context that was
            // never set.
            int id = appContext.getResources().getIdentifier(name, "string", pn);
            result = appContext.getString(id);
        } catch (Throwable e) {
            result = s;
        }
        return result;
    }
}
