/*
 * Shows web content in a WebView. ExtendedActivity.onCreate inflates the layout named by
 * getLayoutResourceId. This onCreate then configures the view with DialogUtils.setupWebView and
 * loads the URL from CONTENT_URL_EXTRA with the current XML message language key appended.
 */
package hk.com.lanberel.ui;

import android.os.Bundle;
import android.webkit.WebView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;

public class SecWebViewActivity extends ExtendedActivity implements OnFragmentViewCreatedListener
{

	 public static String CONTENT_URL_EXTRA = ExtendedApplication.getAppContext().getPackageName()+".CONTENT_URL";

	 public	SecWebViewActivity() 
	{

	}

	@Override
	public int getLayoutResourceId()
	{
		return LayoutIds.secWebViewActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run first because it calls setContentView, and the WebView lookup
		// needs that view.
		super.onCreate(savedInstanceState);

		WebView secWebView = (WebView) findViewById(ViewIds.secWebView);
		
		DialogUtils.setupWebView(secWebView,this);
		String filePathUrl = getIntent().getStringExtra(CONTENT_URL_EXTRA);
		String currentLangKey = AppLanguage.getInstance().getXMLMessageLanguageKey();
		// The language key is appended as plain text, and a missing extra gives a URL that starts
		// with "null".
		secWebView.loadUrl(filePathUrl + currentLangKey);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public final void initViews()
	{
		
	}

	@Override
	public final boolean handleEvent(int type, int iId, Object object)
	{
		return false;
	}


}
