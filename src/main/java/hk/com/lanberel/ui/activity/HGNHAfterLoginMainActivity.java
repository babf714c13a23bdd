/*
 * Builds the after-login pages by index, and a drawer of seven rows in the same order, so drawer
 * row n stands for the page createPage(n) returns. When the market page is reached,
 * onAfterGoToPage posts two timed tasks that adjust it.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketInfoTabFragment;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.adapter.DrawerMenuAdapter;
import hk.com.lanberel.ui.fragment.AppSettingsFragment2;
import hk.com.lanberel.ui.fragment.DepositWithdrawalFragment;
import hk.com.lanberel.ui.fragment.PortfolioFragment2;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;
import hk.com.lanberel.ui.fragment.SecInlineOrderHistoryFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;

/**
 * The trade application's main screen after login. It pages like BeforeLoginMainActivity, over the
 * logged-in pages listed by its drawer. The market page (index bannerOffsetX) opens on its quote
 * tab with ordering enabled.
 */
public class HGNHAfterLoginMainActivity extends BeforeLoginMainActivity {

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.hgnhAfterLoginMain;
	}

	@Override
	protected Fragment createPage(int index) {
		// Stays null for any index without a branch, such as 7 or a negative index, and that null
		// is what createPage returns.
		Fragment page = null;
		if (index == 0) {
			page = new WatchListFragment();
		} else if (index == 1) {
			page = new SecInlineOrderHistoryFragment();
		} else if (index == 2) {
			page = new PortfolioFragment2();
		} else if (index == ExtendedApplication.getInstance().bannerOffsetX) {
			page = MarketInfoTabFragment.getInstance();
		} else if (index == 4) {
			page = new SecIPOAppListFragment();
		} else if (index == 5) {
			page = new DepositWithdrawalFragment();
		} else if (index == 6) {
			page = new AppSettingsFragment2();
		}
		return page;
	}

	@Override
	public DrawerMenuAdapter getLeftDrawerListViewAdapter() {
		// The calls chain on what each addItem returns, and the row order must match the index
		// order in createPage.
		DrawerMenuAdapter adapter = new DrawerMenuAdapter();
		adapter.addItem(this.getString(StringIds.leftDrawerWatchlist), "left_drawer_watchlist")
				.addItem(this.getString(StringIds.leftDrawerOrderJournal), "left_drawer_order_journal")
				.addItem(this.getString(StringIds.leftDrawerPortfolio), "left_drawer_profolio")
				.addItem(this.getString(StringIds.tab_market), "left_drawer_product")
				.addItem(this.getString(StringIds.leftDrawerIpo), "left_drawer_ipo")
				.addItem(this.getString(StringIds.depositWithdrawalTitle), "left_drawer_deposit")
				.addItem(this.getString(StringIds.leftDrawerSetting), "left_drawer_setting");
		return adapter;
	}

	/**
	 * On reaching the market page, switches it to the quote tab and then enables the order
	 * actions there.
	 */
	@Override
	protected void onAfterGoToPage(int index) {
		super.onAfterGoToPage(index);
		// Uses the same bannerOffsetX test as createPage, so the tasks are posted only for the
		// page built as the market page.
		if (index == ExtendedApplication.getInstance().bannerOffsetX) {
			// The quote-tab task is given 150 ms and the order task 300 ms, so the order step is
			// timed after the tab switch.
			AppContext.postDelayed2(new HgnhQuoteTabRunnable(this), 150L);
			AppContext.postDelayed2(new HgnhOrderActionRunnable(this), 300L);
		}
	}
}
