/*
 * Gathers UI helpers: themed alert dialogs, a date picker, a list chooser, view enabling, bitmap
 * capture, WebView setup, chart and web page launching, and the choice of app file and cache
 * directories. The message and confirm dialogs are instance methods reached through the shared
 * instance. Each fills an AlertDialog.Builder on the calling thread and posts a small Runnable
 * that builds the dialog on the activity's UI thread. The chart openers write the delay type,
 * product code and URL template into the shared ChartImageUrl default and then start the charting
 * activity. The directory helpers use external storage only when it is mounted writable and
 * otherwise fall back to internal storage.
 */
package hk.com.lanberel.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.ChartImageUrl;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.user_setting_response;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

final public class DialogUtils {

	/**
	 * Created eagerly when the class loads; getInstance returns this same object on every call.
	 */
	static final DialogUtils instance = new DialogUtils();

	public static DialogUtils getInstance() {
		return instance;
	}

	/**
	 * Does nothing for a null activity. The builder is filled on the calling thread, and only
	 * create and show are posted with runOnUiThread, which Android runs at once when the caller is
	 * already on the UI thread.
	 */
	public final void showMessageDialog(final Activity activity, String message) {
		if (activity != null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity, ExtendedApplication.getInstance().getDialogTheme());
			builder.setMessage( message);
			// The OK button's listener has an empty onClick, so pressing it only closes the dialog
			// through AlertDialog's default dismissal.
			builder.setPositiveButton( StringIds.ok, new DefaultClickListener(this));
			activity.runOnUiThread(new CreateAndShowRunnable(this, builder));
		}
	}

	/**
	 * Same flow as showMessageDialog, except the message is a string resource id that the builder
	 * resolves from the activity's resources.
	 */
	public final void showMessageDialogResId(final Activity activity, int resId) {
		if (activity != null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity, ExtendedApplication.getInstance().getDialogTheme());
			builder.setMessage( resId);
			builder.setPositiveButton( StringIds.ok, new OkClickListener(this));
			activity.runOnUiThread(new CreateAndShowTask(this, builder));
		}
	}

	/**
	 * Two-button dialog: cancel gets a NoOpClickListener, and OK gets the caller's listener, which
	 * receives the dialog and BUTTON_POSITIVE as which. Nothing is shown for a null activity.
	 */
	public final void showConfirmDialog(final Activity activity, final String message, final DialogInterface.OnClickListener okClickListener) {
		if (activity != null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity, ExtendedApplication.getInstance().getDialogTheme());
			builder.setMessage( message);
			builder.setNegativeButton( StringIds.cancel, new NoOpClickListener(this));
			builder.setPositiveButton( StringIds.ok, okClickListener );
			// The builder goes to a DialogShower, which runOnUiThread executes on the UI thread.
			activity.runOnUiThread(new DialogShower(this, builder));
		}
	}

	/**
	 * Opens a date picker on today's date and limits the latest pick to maxDays days after now; no
	 * earliest date is set. Unlike the dialogs above, it has no null check and calls show directly
	 * rather than through runOnUiThread.
	 */
	public static void showDatePicker( final Activity activity, DatePickerDialog.OnDateSetListener onDateSetListener, int maxDays ) {
		final Calendar calendar = Calendar.getInstance();
		final DatePickerDialog dialog = new DatePickerDialog( activity, ExtendedApplication.getInstance().getDialogTheme(), onDateSetListener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
		);

		// The limit is counted in milliseconds from the current instant: maxDays 7 gives 7 ×
		// 86,400,000 = 604,800,000 ms, and 0 makes today the latest date. The 1000L literal makes
		// the product a long, so large day counts do not wrap as an int.
		dialog.getDatePicker().setMaxDate(new Date().getTime() + maxDays * 1000L * 60 * 60 * 24);
		dialog.show();
	}

	/**
	 * Uses the fixed Holo dialog theme rather than the app's dialog theme. Tapping a row calls the
	 * listener with that row's index as which, and builder.show creates and shows the dialog in
	 * one step on the calling thread.
	 */
	public static void showListDialog( final Activity activity, CharSequence[] charSequences, DialogInterface.OnClickListener onClickListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
		builder.setItems(charSequences, onClickListener);
		builder.show();
	}

	/**
	 * Returns the display density scale of the application context, such as 2.0 where one dp
	 * covers two pixels; the 1.0f factor leaves the value unchanged.
	 */
	public static float getDensity() {
		return 1.0f * ExtendedApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Dims a disabled view to half opacity and restores full opacity when it is enabled, so the
	 * enabled state is also visible.
	 */
	public static void setViewEnabled(View v, boolean enabled) {
		v.setEnabled(enabled);

		if (enabled) {
			v.setAlpha((float)1.0);
		} else {
			v.setAlpha((float)0.5);
		}
	}

    /**
     * The product code joins delayCode with the display market of stockCode, so delayCode "X" and
     * market "Y" give "X.Y". The delay type is "0" when stockCode counts as a realtime exchange
     * and "1" otherwise.
     */
    public static void openChartWithDelay(String stockCode, String delayCode) {
        Intent intent= new Intent(ExtendedApplication.getCurrentActivity(), SLChartingViewController.class);

        ChartImageUrl.getDefault().setURLFormat(ExtendedApplication.historyDataUrlTemplate);

        String exch = OrderUtils.getInstance().toDisplayMarket(stockCode);
        String delay = SessionManager.getInstance().isRealtimeExchange( stockCode ) ? "0" : "1";
        String _stockCode = String.format( "%s.%s", delayCode, exch);


        ChartImageUrl.getDefault().setDelayType(delay);
        ChartImageUrl.getDefault().setProductCode(_stockCode);
        ChartImageUrl.getDefault().setURLFormat(ExtendedApplication.historyDataUrlTemplate);

        ExtendedApplication.getCurrentActivity().startActivity(intent);

    }

    /**
     * Like openChartWithDelay but keyed on stockCode alone: the realtime check uses the exchange
     * for the code, and the product code is stockCode plus its market, so code "C" in market "M"
     * becomes "C.M".
     */
    public static void openChart(String stockCode){
        Intent intent = new Intent(ExtendedApplication.getCurrentActivity(), SLChartingViewController.class);

        ChartImageUrl.getDefault().setURLFormat(ExtendedApplication.historyDataUrlTemplate);

        String exch = OrderUtils.getInstance().exchangeForCode(stockCode);
        String mkt = OrderUtils.getInstance().marketForCode( stockCode );
        String delay = SessionManager.getInstance().isRealtimeExchange( exch )  ? "0" : "1";
        String _stockCode = String.format( "%s.%s", stockCode, mkt);

        ChartImageUrl.getDefault().setDelayType(delay);
        ChartImageUrl.getDefault().setProductCode(_stockCode);
        ChartImageUrl.getDefault().setURLFormat(ExtendedApplication.historyDataUrlTemplate);

        ExtendedApplication.getCurrentActivity().startActivity(intent);

    }

    public static void noOp() {

    }

	/**
	 * Sets zoom, overview mode and JavaScript, installs an in-app WebViewClient, and then picks an
	 * initial scale from the physical screen width. Any exception is swallowed, so a failure
	 * partway through keeps the earlier settings and skips the later ones.
	 */
	public static void setupWebView( WebView webView, Activity activity ){
		try{
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(false);

			webView.getSettings().setJavaScriptEnabled(true);

			webView.getSettings().setDisplayZoomControls(false);

			// A plain WebViewClient makes links load inside this WebView instead of handing them
			// to another app.
			webView.setWebViewClient( new WebViewClient() );
			DisplayMetrics disp = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(disp);

			// Width in inches is pixels divided by horizontal dpi: 1080 px at 480 dpi gives 2.25,
			// which falls in the under-2.5 band and yields a scale of 150.
			double screeninches1 = disp.widthPixels / disp.xdpi;

			// A scale of 170 percent applies to widths of 2.5 inches and more; narrower screens
			// get 100, 120 or 150 from the bands below.
			int initalScale = 170;

			if(screeninches1 < 1.5){
				initalScale = 100;
			}else if(screeninches1 < 2.0){
				initalScale = 120;
			}else if(screeninches1 < 2.5){
				initalScale = 150;
			}
			webView.setInitialScale(initalScale);

			String dbgString =
					"Screeninches w1 : " + disp.widthPixels
							+ " " + disp.xdpi + " " +screeninches1+ " "+initalScale;

		}catch(Exception ex){

		}
	}

	/**
	 * Renders a view into a bitmap through its drawing cache. The first try lays the view out at
	 * its current position with its existing measured size. If anything throws, the catch
	 * re-measures the view unconstrained, lays it out at the origin and tries again; an error in
	 * that second try is not caught and reaches the caller.
	 */
	public static Bitmap captureViewBitmap( View view ) {
		Bitmap bitmap = null;

		try {
			view.setDrawingCacheEnabled(true);
			view.layout(view.getLeft(), view.getTop(),
					view.getLeft() + view.getMeasuredWidth(),
					view.getTop() + view.getMeasuredHeight());

			// Without it the view will have a dimension of 0,0 and bitmap will
			// be null
			view.buildDrawingCache(true);
			bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false); // clear drawing cache
		} catch (Throwable t) {
			t.printStackTrace();
			view.setDrawingCacheEnabled(true);

			view.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());

			view.buildDrawingCache(true);
			bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false); // clear drawing cache
		}

		return bitmap;
	}

	/**
	 * True only when the state is MEDIA_MOUNTED, since both flags must be true. Read-only media,
	 * any other state, or an exception while reading the state all give false.
	 */
	private static boolean isExternalStorageMounted() {
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		try {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				// Something else is wrong. It may be one of many other states,
				// but all we need to know is we can neither read nor write
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}
		} catch (Throwable t) {

		}

		return mExternalStorageAvailable && mExternalStorageWriteable;
	}

	/**
	 * Returns null instead of throwing when the directory or its path cannot be obtained,
	 * including when getFileDir returns null.
	 */
	public static String getFileDirPathName() {
		String retVal = null;

		try {
			File file = getFileDir();
			retVal = file.getAbsolutePath();
		} catch (Throwable t) {

		}

		return retVal;
	}

	/**
	 * Uses the app's external files directory when external storage is mounted writable and the
	 * internal files directory otherwise; getExternalFilesDir can still return null.
	 */
	public static File getFileDir() {
		File retVal = null;

		if ( isExternalStorageMounted() ) {
			retVal = ExtendedApplication.getAppContext().getExternalFilesDir( null );
		} else {
			retVal = ExtendedApplication.getAppContext().getFilesDir();
		}

		return retVal;
	}

	/**
	 * Same null-on-failure wrapper as getFileDirPathName, applied to getCacheDir.
	 */
	public static String getCacheDirPathName() {
		String retVal = null;

		try {
			File file = getCacheDir();
			retVal = file.getAbsolutePath();
		} catch (Throwable t) {

		}

		return retVal;
	}

	/**
	 * Picks the external cache directory when storage is mounted writable and the internal cache
	 * directory otherwise, using the same check as getFileDir.
	 */
	public static File getCacheDir() {
		File retVal = null;

		if ( isExternalStorageMounted() ) {
			retVal = ExtendedApplication.getAppContext().getExternalCacheDir();
		} else {
			retVal = ExtendedApplication.getAppContext().getCacheDir();
		}

		return retVal;
	}

	/**
	 * Opens the default disclaimer URL in the in-app web view; if that URL is null, openWebPage
	 * does nothing.
	 */
	public static void showMobileDisclaimer( Context context ) {
		String url = user_setting_response.getDefaultMobileDisclaimerURL();
		openWebPage( context, url );
	}

	/**
	 * Starts SecWebViewActivity for the URL with the back button shown and the left drawer button
	 * hidden. A null URL starts nothing.
	 */
	public static void openWebPage( Context context, String url ) {
		if ( url != null ) {
			final Intent intent = new Intent( context, SecWebViewActivity.class );
			intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true );
			intent.putExtra( ActionBarFragment.leftDrawerButtonVisibleExtra, false );
			// An "&" is appended before the URL is passed, so a URL ending "?a=1" arrives ending
			// "?a=1&".
			intent.putExtra( SecWebViewActivity.contentUrlKey, url + "&" );
			context.startActivity( intent );
		}
	}
}
