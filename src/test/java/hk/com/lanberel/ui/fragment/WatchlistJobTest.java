package hk.com.lanberel.ui.fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.device.WatchlistManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.lanberel.ketradepro.ActionRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The watchlist: the quote page's button adds a stock (the app confirms it), the watchlist page
 * lists it when it appears again, and its delete action removes it from the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

	private HGNHAfterLoginMainActivity main;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	private static int indexOf(WatchListFragment page, String code) {
		for (int i = 0; page.listData != null && i < page.listData.size(); i++) {
			if (code.equals(page.listData.get(i).product_code)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void addThenRemove() {
		ActionRouter.getWrapperInstance().showStock("HKEX", "00700");
		String added = String.format(RuntimeEnvironment.getApplication().getString(StringIds.watchlistAdded), "00700");
		assertTrue(TradeTestSupport.waitFor(() -> added.equals(TradeTestSupport.latestDialogMessage())));

		main.goToPage(1);
		main.goToPage(0);
		ShadowLooper.idleMainLooper();
		WatchListFragment page = (WatchListFragment) main.getFragmentManager().findFragmentByTag("page_0");
		int at = indexOf(page, "00700");
		assertTrue(at >= 0);

		WatchlistEntryModel entry = page.listData.get(at);
		page.handleEvent(2, at, entry);
		assertEquals(-1, indexOf(page, "00700"));
		for (WatchlistEntryModel stored : WatchlistManager.getInstance().getWatchList().item) {
			assertTrue(!"00700".equals(stored.product_code));
		}
	}
}
