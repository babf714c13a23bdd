package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.IPOAppActivity;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IPO application and its cancellation from the IPO page: the page lists the open IPOs, the
 * application screen names the IPO, sends the chosen quantity and closes on the answer (a second
 * application is refused and its screen stays), the page lists the application, and its cancel
 * action withdraws it and gives the cash back.
 */
@RunWith(RobolectricTestRunner.class)
public class IpoJobTest {

	private HGNHAfterLoginMainActivity main;
	private SecIPOAppListFragment page;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
		main.goToPage(4);
		ShadowLooper.idleMainLooper();
		page = (SecIPOAppListFragment) main.getFragmentManager().findFragmentByTag("page_4");
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/** Opens the first IPO's application screen from the page and sends its application. */
	private IPOAppActivity apply() {
		page.handleEvent(4, 0, page.ipoList.get(0));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(IPOAppActivity.class.getName(), intent.getComponent().getClassName());
		IPOAppActivity apply = TradeTestSupport.open(intent);
		apply.findViewById(ViewIds.confirm_button).performClick();
		apply.findViewById(hk.com.lanberel.R.id.ipo_submit_button).performClick();
		ShadowLooper.idleMainLooper();
		DialogFragment snapshot = (DialogFragment) apply.getFragmentManager().findFragmentByTag("dialog");
		snapshot.getDialog().findViewById(ViewIds.cx).performClick();
		ShadowLooper.idleMainLooper();
		return apply;
	}

	@Test
	public void applicationScreenNamesTheIpo() {
		assertTrue(TradeTestSupport.waitFor(() -> page.ipoList != null && page.ipoList.size() == 2));
		page.handleEvent(4, 0, page.ipoList.get(0));
		IPOAppActivity apply = TradeTestSupport.open(shadowOf(main).getNextStartedActivity());
		apply.findViewById(ViewIds.confirm_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("06999 New Dawn Robotics", ((android.widget.TextView) apply
				.findViewById(hk.com.lanberel.R.id.ipo_product_name_text)).getText().toString());
	}

	@Test
	public void applyThenCancel() {
		double cash = Stubs.trading().account("DEMO01").cash("HKD");
		assertTrue(TradeTestSupport.waitFor(() -> page.ipoList != null && page.ipoList.size() == 2));

		IPOAppActivity apply = apply();
		assertTrue(TradeTestSupport.waitFor(() -> apply.isFinishing()));
		assertTrue(TradeTestSupport.waitFor(() -> Stubs.trading().account("DEMO01").cash("HKD") < cash));

		// a second application is refused, and its screen stays with the answer
		IPOAppActivity again = apply();
		assertTrue(TradeTestSupport.waitFor(() -> String.valueOf(TradeTestSupport.latestDialogMessage())
				.startsWith("You have already applied")));
		assertFalse(again.isFinishing());

		// back on the IPO page, which asks again as it appears
		page.notifyWillAppear();
		assertTrue(TradeTestSupport.waitFor(() -> page.applicationList != null && page.applicationList.size() == 1));
		assertEquals(page.ipoList.get(0).product_code, page.applicationList.get(0).product_code);

		page.handleEvent(10, 0, page.applicationList.get(0));
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TradeTestSupport.waitFor(() -> page.applicationList == null || page.applicationList.isEmpty()));
		assertEquals(cash, Stubs.trading().account("DEMO01").cash("HKD"), 0.001);
	}
}
