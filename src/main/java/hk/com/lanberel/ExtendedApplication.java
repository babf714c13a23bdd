package hk.com.lanberel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import hk.com.lanberel.net.KeepAliveTask;

/**
 * Base application class: holds the application instance, the activity in front, the server
 * addresses and url formats the subclass sets, and the application defaults.
 */
public abstract class ExtendedApplication extends Application implements ActivityCallback {

	private static ExtendedApplication instance = null;

	private static Activity currentActivity = null;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final KeepAliveTask keepAliveTask = new KeepAliveTask();

	// Server addresses and url formats (set by the subclass)
	public static String keServerUrl = null;
	public static String nextViewUrl = null;
	public static String prodServerUrl = null;
	public static String keServerUrlAlt = null;
	public static String orderTypeLangUrl = null;
	public static String FD_URL_FORMAT = null;
	public static String CHART_IMAGE_URL_FORMAT = null;
	public static String CONDITION_HELP_PAGE = null;
	public static String OCO_HELP_PAGE = null;
	public static String SL_HELP_PAGE = null;
	public static String historyDataUrlTemplate = null;
	public static String indexUrlTemplate = null;
	public static String disclaimerUrl = null;
	public static String defaultDisclaimerUrlEng = null;
	public static String defaultDisclaimerUrlBig5 = null;
	public static String defaultDisclaimerUrlGB = null;

	// Timing
	public static long splashDelayMs = 0L;
	public static long sessionExpiryOffset = 0L;
	public static long dayLengthSeconds = 86400L;
	public static long connectTimeoutMs = 30000L;
	public static long readTimeoutMs = 30000L;
	public static boolean keepAliveEnabled = true;
	public static long keepAliveUpStreamInterval = 30000L;
	public static long keepAliveDownStreamInterval = 30000L;

	// Features
	public static boolean enableFeatureH = false;
	public static boolean enableFeatureI = true;
	public static boolean enableFeatureJ = false;
	public static boolean enableFeatureN = false;
	public static boolean fileLogEnabled = false;

	// Deposit photo size and quality
	public static int chartWidth = 1024;
	public static int chartHeight = 1024;
	public static int imageQuality = 80;

	public ServerEnvironment systemTestMode = ServerEnvironment.PRODUCTION;
	public String userId = "0";
	public String userName = "";
	public boolean flagG = false;
	public boolean flagH = false;
	public boolean appInForeground = false;
	public boolean logoutButtonEnabled = true;
	public boolean defaultDZHSSOEnabled = false;
	public boolean defaultComfirmationOnOff = true;
	public boolean autoCompleteSearch = false;
	public int bannerVersion = 0;
	public int bannerOffsetX = 0;
	public int quotePageIndex = 0;

	protected boolean extraFeatureEnabled = false;
	protected boolean optionalFeatureEnabled = false;
	protected boolean worldIndexesRealTime = false;
	protected boolean hkIndexesRealTime = false;
	protected boolean chinaIndexesRealTime = false;
	protected boolean debugMode = false;
	protected boolean startupFlag = false;
	protected boolean bannerFlag = false;
	protected int defaultLanguage = 1;

	// Banner
	protected boolean bannerEnabled = false;
	protected boolean defaultBannerEnabled = false;
	protected boolean defaultBannerMultiLanguage = false;
	protected String urlBannerLink = null;
	protected String urlBannerLinkSc = null;
	protected String urlBannerLinkTc = null;
	protected String urlBannerLinkImg = null;
	protected String urlBannerLinkImgSc = null;
	protected String urlBannerLinkImgTc = null;
	protected ImageView.ScaleType urlBannerType = ImageView.ScaleType.FIT_XY;

	private boolean lastSendToBackground = false;

	public ExtendedApplication() {
		instance = this;
	}

	public static ExtendedApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Leaves the logged in screens; message, if not null, is shown on the screen opened.
	 */
	public abstract void logout(String message);

	/**
	 * Brings the main screen matching the login state to the front.
	 */
	public void reloadMarketData() {
	}

	public int getDialogTheme() {
		return android.R.style.Theme_Holo_Dialog;
	}

	/**
	 * Records the activity in front; the app is then in the foreground.
	 */
	public boolean onActivityResumed(Activity activity) {
		currentActivity = activity;
		appInForeground = true;
		lastSendToBackground = false;
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Ticks the trading and price streaming connections (keep-alive) for the app's lifetime.
		keepAliveTask.start();
	}

	/**
	 * The activity in front is pausing: the app goes to the background until one resumes.
	 */
	public void onEnterBackground() {
		appInForeground = false;
		lastSendToBackground = true;
	}

	public boolean isLastSendToBackground() {
		return lastSendToBackground;
	}

	@Override
	public boolean handleActivity(Activity activity) {
		return onActivityResumed(activity);
	}

	/**
	 * The after-login drawer's logout button (LogoutClickListener): back to the before-login screen.
	 */
	public void onAppReady() {
		logout(null);
	}

	@Override
	public void onActivityReady() {
		onEnterBackground();
	}

	/**
	 * Runs the task on the main thread after the delay.
	 */
	public void runDelayed(long delayMs, Runnable task) {
		handler.postDelayed(task, delayMs);
	}

	public void runDelayedOnUIThread(long delayMs, Runnable task) {
		handler.postDelayed(task, delayMs);
	}

	public int getDEFAULT_LANGUAGE() {
		return defaultLanguage;
	}

	public boolean getBANNERENABLE() {
		return bannerEnabled;
	}

	public boolean getDEFAULT_BANNERENABLE() {
		return defaultBannerEnabled;
	}

	public boolean getDEFAULT_BANNER_MULTILANGAUAGE() {
		return defaultBannerMultiLanguage;
	}

	public String getUrlbannerlink() {
		return urlBannerLink;
	}

	public String getUrlbannerlink_sc() {
		return urlBannerLinkSc;
	}

	public String getUrlbannerlink_tc() {
		return urlBannerLinkTc;
	}

	public String getUrlbannerlinkimg() {
		return urlBannerLinkImg;
	}

	public String getUrlbannerlinkimg_sc() {
		return urlBannerLinkImgSc;
	}

	public String getUrlbannerlinkimg_tc() {
		return urlBannerLinkImgTc;
	}

	public ImageView.ScaleType getUrlbannerType() {
		return urlBannerType;
	}
}
