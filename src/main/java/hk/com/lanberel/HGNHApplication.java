/*
 * Application subclass whose constructor picks a server environment and writes connection
 * settings, endpoint URLs and feature flags into shared fields. Its onCreate copies several of
 * those URLs into AppSettings, decodes the landing images into static bitmaps, and sets up the
 * global context, language and preferences. Android runs the constructor before onCreate, so
 * onCreate always sees the URLs the constructor chose. logout and reloadMarketData send the user
 * to the before-login or after-login main screen through intents started from the application
 * context.
 */
package hk.com.lanberel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.hgnh.trade.R;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHBeforeLoginMainActivity;

/**
 * Main application class of the trade application.
 */
public class HGNHApplication extends ExtendedApplication {
	/**
	 * Being static, these bitmaps are reachable from any class without a reference to the
	 * application; each stays null until onCreate decodes it and then lives for the whole process.
	 * The second series starts at 2.
	 */
	public static Bitmap landingBitmap1 = null;
	public static Bitmap landingBitmap2 = null;
	public static Bitmap landingBitmap3 = null;
	public static Bitmap landingBitmap4 = null;
	public static Bitmap landingBitmap5 = null;
	public static Bitmap landingBitmap6 = null;
	public static Bitmap landing2Bitmap2 = null;
	public static Bitmap landing2Bitmap3 = null;
	public static Bitmap landing2Bitmap4 = null;
	public static Bitmap landing2Bitmap5 = null;
	public static Bitmap landing2Bitmap6 = null;
	public static Bitmap landing2Bitmap7 = null;
	public static Bitmap landing2Bitmap8 = null;
	public static Bitmap landing2Bitmap9 = null;
	public static Bitmap landing2Bitmap10 = null;
	/**
	 * Default page URLs, each ending in lang= so a language value can be appended. Both the test
	 * branch and the production branch in the constructor replace all six, and together those
	 * branches cover every ServerEnvironment value, so these initial values are always
	 * overwritten.
	 */
	public static String companyInfoUrl = "http://broker-site.example/ke/company.php?lang=";
	public static String accountUrl = "http://broker-site.example/ke/acc.php?lang=";
	public static String newsEventUrl = "http://broker-site.example/ke/news-event.php?lang=";
	public static String contactUrl = "http://broker-site.example/ke/contact.php?lang=";
	public static String chargesUrl = "http://broker-site.example/ke/charges.php?lang=";
	public static String promoUrl = "http://broker-site.example/ke/promo.php?lang=";

	public HGNHApplication() {
		// Called only for its side effect; the returned instance is discarded.
		PriceStreamingManager.getInstance();
		// Hands the TradeWrapper singleton to ActionRouter here in the constructor, so it is in
		// place before onCreate runs.
		ActionRouter.setWrapperInstance(TradeWrapper.getInstance());

		// The environment chosen here decides which branch below sets the connection info and
		// URLs; with PRODUCTION, only the production branch runs and no encryption key is set.
		systemTestMode = ServerEnvironment.PRODUCTION;
		splashDelayMs = -1L;
		extraFeatureEnabled = false;
		worldIndexesRealTime = false;
		hkIndexesRealTime = false;
		chinaIndexesRealTime = false;
		bannerEnabled = true;
		defaultBannerEnabled = true;
		defaultBannerMultiLanguage = true;
		defaultLanguage = 3;
		debugMode = false;

		optionalFeatureEnabled = false;
		urlBannerLink = "https://www.customer-site.example/subpage/productservice/securitybusiness/product/hksh-stocks.html";
		urlBannerLinkSc = "https://www.customer-site.example/subpage/productservice/securitybusiness/product/hksh-stocks.html";
		urlBannerLinkTc = "https://www.customer-site.example/subpage/productservice/securitybusiness/product/hksh-stocks.html";

		sessionExpiryOffset = 0L;
		// 24 × 60 × 60 = 86400 seconds.
		dayLengthSeconds = 86400L;

		startupFlag = true;
		bannerFlag = false;

		// SYSTEM_TEST, QA and UAT share one branch that sets a test encryption key and test URLs;
		// the three differ only in the host and port given to SessionManager.
		if (systemTestMode == ServerEnvironment.SYSTEM_TEST ||
				systemTestMode == ServerEnvironment.QA ||
				systemTestMode == ServerEnvironment.UAT) {
			SessionManager.getInstance().setEncyptionKey("TEST_ENCRYPTION_KEY_PLACEHOLDER");
			if (systemTestMode == ServerEnvironment.SYSTEM_TEST) {
				SessionManager.getInstance().setConnectionInfo("systest.broker.example", 28122);
			} else if (systemTestMode == ServerEnvironment.QA) {
				SessionManager.getInstance().setConnectionInfo("qa.broker.example", 28123);
			} else if (systemTestMode == ServerEnvironment.UAT) {
				SessionManager.getInstance().setConnectionInfo("uat.broker.example", 81);
			}
			keServerUrl = "http://mobile-uat.quotes.example/qm/";
			nextViewUrl = "http://www.dzhnextview.com/next/";
			FD_URL_FORMAT = "http://uat.marketinfo.example/mts.web/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s";
			prodServerUrl = "http://uat.marketinfo.example/mts.web/shk/";
			keServerUrlAlt = "http://mobile-uat.quotes.example/";
			companyInfoUrl = "http://www.broker-site.example/?lang=";
			accountUrl = "http://www.broker-site.example/?lang=";
			newsEventUrl = "http://www.broker-site.example/?lang=";
			contactUrl = "http://www.broker-site.example/?lang=";
			chargesUrl = "http://www.broker-site.example/?lang=";
			promoUrl = "http://www.broker-site.example/?lang=";
			disclaimerUrl = "http://www.broker-site.example/?lang=";
			defaultDisclaimerUrlEng = "http://www.broker-site.example/?lang=eng";
			defaultDisclaimerUrlBig5 = "http://www.broker-site.example/?lang=big5";
			defaultDisclaimerUrlGB = "http://www.broker-site.example/?lang=gb";

			// The order type and help page URLs are identical in the test and production branches.
			orderTypeLangUrl = "http://broker-site.example/ke/ordertype.php?lang=";
			CONDITION_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
			OCO_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
			SL_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
		} else if (systemTestMode == ServerEnvironment.PRODUCTION) {
			SessionManager.getInstance().setConnectionInfo("prod.broker.example", 81);
			keServerUrl = "http://mobile.quotes.example/qm/";
			nextViewUrl = "http://www.dzhnextview.com/next/";
			// The format takes three string values, filled in order for the pc, ac and lg
			// parameters.
			FD_URL_FORMAT = "http://prod.marketinfo.example/mts.web/shk/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s";
			prodServerUrl = "http://prod.marketinfo.example/mts.web/shk/";
			keServerUrlAlt = "http://mobile.quotes.example/";
			companyInfoUrl = "http://broker-site.example/ke/company.php?platform=android&lang=";
			accountUrl = "http://broker-site.example/ke/acc.php?platform=android&lang=";
			newsEventUrl = "http://broker-site.example/ke/news-event.php?platform=android&lang=";
			contactUrl = "http://broker-site.example/ke/contact.php?platform=android&lang=";
			chargesUrl = "http://broker-site.example/ke/charges.php?platform=android&lang=";
			promoUrl = "http://broker-site.example/ke/promo.php?platform=android&lang=";
			disclaimerUrl = "http://broker-site.example/ke/disclaimer.php?platform=android&lang=";
			defaultDisclaimerUrlEng = "http://broker-site.example/ke/disclaimer.php?lang=eng";
			defaultDisclaimerUrlBig5 = "http://broker-site.example/ke/disclaimer.php?lang=big5";
			defaultDisclaimerUrlGB = "http://broker-site.example/ke/disclaimer.php?lang=gb";
			orderTypeLangUrl = "http://broker-site.example/ke/ordertype.php?lang=";
			CONDITION_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
			OCO_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
			SL_HELP_PAGE = "http://broker-site.example/ke/condition.php?platform=android&lang=";
		}

		// Set after the branches, so the chart and history templates are the same in every
		// environment. CHART_IMAGE_URL_FORMAT takes two strings joined by a dot, then four
		// integers for type, width, height and real; historyDataUrlTemplate takes three strings.
		CHART_IMAGE_URL_FORMAT = "http://hk1.dzhintl.com/chart/chart.php?stock=%s.%s&type=%d&width=%d&height=%d&real=%d";
		historyDataUrlTemplate = "http://hk1.dzhintl.com/chart/hdata.php?symbol=%s&delay=%s&ftype=%s";
	}

	/**
	 * Clears the session before starting the before-login screen; a null message adds no prompt
	 * extra to the intent.
	 */
	@Override
	public final void logout(String message) {
		SessionManager.getInstance().resetSession();
		Intent intent = new Intent(this, HGNHBeforeLoginMainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
		// rather than an activity, and FLAG_ACTIVITY_CLEAR_TASK finishes every activity already in
		// the task, so Back cannot return to an after-login screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (message != null) {
			intent.putExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA, message);
		}
		startActivity(intent);
		// Only a hint to the runtime to collect garbage; it does not force memory to be freed.
		System.gc();
	}

	/**
	 * Brings the main screen matching the current login state to the front.
	 */
	@Override
	public final void reloadMarketData() {
		// The target screen follows SessionManager's login state. CLEAR_TOP finishes any
		// activities above an existing instance of that screen, and NEW_TASK is needed to start it
		// from the application context.
		if (SessionManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, HGNHAfterLoginMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, HGNHBeforeLoginMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		// The superclass reload runs after the screen start has been requested.
		super.reloadMarketData();
	}

	@Override
	public final boolean onActivityResumed(Activity activity) {
		return super.onActivityResumed(activity);
	}

	/**
	 * Get the setting of the dialog theme.
	 * @return The theme applied to the dialogs
	 */
	@Override
	public final int getDialogTheme() {
		return android.R.style.Theme_Holo_Dialog;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Copies the endpoint URLs chosen in the constructor into the shared AppSettings
		// singleton. The names do not line up one to one: keServerUrl goes to primaryServerUrl,
		// while keServerUrlAlt goes to appSettings.keServerUrl.
		final AppSettings appSettings = AppSettings.getInstance();
		appSettings.primaryServerUrl = keServerUrl;
		appSettings.dzhServerUrl = nextViewUrl;
		appSettings.marketInfoServerUrl = prodServerUrl;
		appSettings.keServerUrl = keServerUrlAlt;
		// All three real-time flags were set false in the constructor, so every index group is
		// configured as not real-time.
		appSettings.setHKIndexesRealTime(hkIndexesRealTime);
		appSettings.setChinaIndexesRealTime(chinaIndexesRealTime);
		appSettings.setWorldIndexesRealTime(worldIndexesRealTime);

		// Both fields end up as 3, because quotePageIndex takes bannerOffsetX's value after it is
		// set.
		bannerOffsetX = 3;
		quotePageIndex = bannerOffsetX;
		// Fifteen images are decoded at startup (six in the first series, nine in the second) and
		// held in static fields for the life of the process.
		landingBitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_1);
		landingBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_2);
		landingBitmap3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_3);
		landingBitmap4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_4);
		landingBitmap5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_5);
		landingBitmap6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_6);
		landing2Bitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_2);
		landing2Bitmap3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_3);
		landing2Bitmap4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_4);
		landing2Bitmap5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_5);
		landing2Bitmap6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_6);
		landing2Bitmap7 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_7);
		landing2Bitmap8 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_8);
		landing2Bitmap9 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_9);
		landing2Bitmap10 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_10);
		//
		// Initialise the global context and the application language.
		//
		AppContext.setGlobalContext(this);
		// Runs after setGlobalContext, so AppContext.getGlobalContext(), which TradeWrapper and
		// the broadcast runnables call, returns this application from here on.
		AppLanguage.getInstance().reloadLanguage();

		UserPreferences.getInstance();
		// getInstance is called for its side effect before the static applyRiseFallColour.
		UserPreferences.applyRiseFallColour();
	}
}
