package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hk.com.lanberel.HGNHApplication;
import hk.com.lanberel.R;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.adapter.DrawerMenuAdapter;

/**
 * The trade application's main screen before login: the login and settings pages of
 * BeforeLoginMainActivity, which the application opens on logout and whenever no session is
 * logged in. Its drawer adds a row for each of the application's own web pages.
 */
public class HGNHBeforeLoginMainActivity extends BeforeLoginMainActivity implements AdapterView.OnItemClickListener {

	@Override
	public DrawerMenuAdapter getLeftDrawerListViewAdapter() {
		return super.getLeftDrawerListViewAdapter()
				.addItem(getString(R.string.news_tab_company), 0)
				.addItem(getString(R.string.leftDrawerAccount), 0)
				.addItem(getString(R.string.tab_news), 0)
				.addItem(getString(R.string.drawer_contact), 0)
				.addItem(getString(R.string.drawer_charges), 0)
				.addItem(getString(R.string.drawer_promotion), 0);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		((ListView) findViewById(ViewIds.leftDrawerBeforeLoginList)).setOnItemClickListener(this);
	}

	/**
	 * Rows 0 and 1 open the login and settings pages; the rows after them open the page addresses
	 * in the application's language.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] pages = { HGNHApplication.companyInfoUrl, HGNHApplication.accountUrl, HGNHApplication.newsEventUrl,
				HGNHApplication.contactUrl, HGNHApplication.chargesUrl, HGNHApplication.promoUrl };
		if (position < 2) {
			goToPage(position);
		} else {
			refreshActionBar();
			DialogUtils.openWebPage(this, pages[position - 2] + AppLanguage.getInstance().getXMLMessageLanguageKey());
		}
	}
}
