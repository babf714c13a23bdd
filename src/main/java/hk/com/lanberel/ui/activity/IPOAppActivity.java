/*
 * Shows a web page and two buttons whose listeners decide what follows. The page address comes
 * from the starting intent's extra under contentUrlKey.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * IPO application screen. It first shows the IPO disclaimer page (contentUrlKey); confirming shows
 * the application form in its place, cancelling closes the screen.
 */
public class IPOAppActivity extends ExtendedActivity {

	/**
	 * Prefixed with the package name so that the extra key belongs to this application.
	 */
	public static String contentUrlKey = ExtendedApplication.getAppContext().getPackageName() + ".IPO_DISCLAIMER_URL";

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.ipoAppActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = (WebView) findViewById(ViewIds.web_view);
		DialogUtils.setupWebView(webView, this);
		String url = getIntent().getStringExtra(contentUrlKey);
		// Without the extra nothing is loaded, but both buttons are still wired below.
		if (url != null) {
			webView.loadUrl(url);
		}

		// Both buttons must exist in the ipoAppActivity layout, since findViewById's result is
		// used without a null check.
		findViewById(ViewIds.confirm_button).setOnClickListener(new IpoShowPanelListener(this));
		findViewById(ViewIds.cancel_button).setOnClickListener(new IpoFinishListener(this));
	}

	@Override
	public void initViews() {
	}

	@Override
	public boolean handleEvent(int id, int action, Object object) {
		return false;
	}
}
