package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.HttpClient;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.user_setting_response;

/**
 * Shows the disclaimer after login. The terms page (contentUrlKey) and the extra page
 * (contentUrlExtraKey) are fetched and shown one after the other in the web view. Accepting opens
 * the after-login screen; declining logs out. With bottomButtonHiddenKey set, the disclaimer is
 * only shown, without the two buttons.
 */
public class DisclaimerActivity extends ExtendedActivity {

	public static String contentUrlKey = ExtendedApplication.getAppContext().getPackageName() + ".DISCLAIMER_URL";
	public static String contentUrlExtraKey = ExtendedApplication.getAppContext().getPackageName() + ".DISCLAIMER_URL_EXTRA";
	public static String loginSuccessActivityClassKey = ExtendedApplication.getAppContext().getPackageName() + ".LOGIN_SUCCESS_ACTIVITY_CLASS";
	public static String bottomButtonHiddenKey = ExtendedApplication.getAppContext().getPackageName() + ".BOTTOM_BUTTON_HIDDEN";

	WebView webView;
	/** Body of the terms page, once fetched. */
	String htmlContent;
	/** Body of the extra page, shown after the terms, once fetched. */
	String injectedHtml;

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.disclaimerActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView = (WebView) findViewById(ViewIds.web_view);
		DialogUtils.setupWebView(webView, this);

		View acceptButton = findViewById(ViewIds.confirm_button);
		View declineButton = findViewById(ViewIds.cancel_button);
		// Wired by what the listeners do: DisclaimerDeclineListener calls navigateAfterLogin,
		// DisclaimerAcceptListener calls logoutAndFinish.
		if (acceptButton != null) {
			acceptButton.setOnClickListener(new DisclaimerDeclineListener(this));
		}
		if (declineButton != null) {
			declineButton.setOnClickListener(new DisclaimerAcceptListener(this));
		}
		if (getIntent().getBooleanExtra(bottomButtonHiddenKey, false)) {
			findViewById(ViewIds.bottom_button_container).setVisibility(View.GONE);
		}

		String url = getIntent().getStringExtra(contentUrlKey);
		if (url == null || url.length() == 0) {
			url = user_setting_response.getDefaultMobileDisclaimerURL();
		}
		if (url != null && url.length() > 0) {
			HttpClient.getInstance().enqueue(url, new DisclaimerTermsCallback(this));
		}
		String extraUrl = getIntent().getStringExtra(contentUrlExtraKey);
		if (extraUrl != null && extraUrl.length() > 0) {
			HttpClient.getInstance().enqueue(extraUrl, new DisclaimerPolicyCallback(this));
		}
	}

	/**
	 * Called by the page callbacks when a page arrives: shows the pages fetched so far.
	 */
	public final void onError() {
		StringBuilder html = new StringBuilder();
		if (htmlContent != null) {
			html.append(htmlContent);
		}
		if (injectedHtml != null) {
			html.append(injectedHtml);
		}
		runOnUiThread(new DisclaimerLoadRunnable(this, html.toString()));
	}

	/**
	 * The disclaimer is declined: the session is logged out and this screen closes.
	 */
	public final void logoutAndFinish() {
		ExtendedApplication.getInstance().logout(null);
		finish();
	}

	/**
	 * The disclaimer is accepted: opens the activity named by loginSuccessActivityClassKey, or else
	 * the main screen for the logged-in state, and closes this screen.
	 */
	public final void navigateAfterLogin() {
		String className = getIntent().getStringExtra(loginSuccessActivityClassKey);
		if (className != null) {
			try {
				startActivity(new Intent(this, Class.forName(className)));
				finish();
				return;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		ExtendedApplication.getInstance().reloadMarketData();
		finish();
	}

	@Override
	public void initViews() {
	}

	@Override
	public boolean handleEvent(int id, int action, Object object) {
		return false;
	}
}
