/*
 * Loads a web page into a WebView prepared by DialogUtils. The address is the URL passed in the
 * launch intent with the current app language's XML message key appended.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

public class SecWebViewActivity extends ExtendedActivity implements OnFragmentViewCreatedListener {

	public static String contentUrlKey = ExtendedApplication.getAppContext().getPackageName() + ".CONTENT_URL";

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_sec_web_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = (WebView) findViewById(ViewIds.web_view);
		// The WebView is set up before loading, so its settings apply to the first page.
		DialogUtils.setupWebView(webView, this);

		// The key is joined by plain concatenation, so the intent's URL must already end where the
		// key belongs. A missing extra is null, which concatenates as the text "null".
		String addressSuffix = AppLanguage.getInstance().getXMLMessageLanguageKey();

		String url = getIntent().getStringExtra(contentUrlKey);

		webView.loadUrl(url + addressSuffix);

	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean handleEvent(int id, int action, Object object) {
		return false;
	}


}
