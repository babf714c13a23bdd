package hk.lanberel.ketradepro.marketinfo.fragments;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Search on the quote page: a code typed into its code box, and the search dialog that a tap on
 * the box opens (auto-complete on in the user setting), which looks names up at the trading
 * server and shows the quote of the product picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

	private QuoteFragment quote;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		MarketTestSupport.login(true);
		quote = (QuoteFragment) MarketTestSupport.openMarketPage().getSelectedFragment();
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private EditText codeBox() {
		return (EditText) quote.getView().findViewById(IdRes.price_input);
	}

	@Test
	public void typedCodeShowsItsQuote() {
		codeBox().setText("5");
		codeBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		MarketTestSupport.waitFor("quote of 00005", () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith("00005"));
		assertEquals("00005  " + MarketTestSupport.name("HKEX", "00005"), MarketTestSupport.text(quote, IdRes.code_name_text));
	}

	@Test
	public void searchDialogFindsProductsByNameAndOpensThePickedOne() {
		long now = SystemClock.uptimeMillis();
		codeBox().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		MarketTestSupport.waitFor("search dialog", () -> quote.searchDialog != null && quote.searchDialog.getDialog() != null);
		Dialog dialog = quote.searchDialog.getDialog();
		EditText box = (EditText) dialog.findViewById(ViewIds.searchEditText);
		TextView status = (TextView) dialog.findViewById(ViewIds.searchStatusText);
		ListView results = (ListView) dialog.findViewById(ViewIds.searchResultList);

		// nothing found: no rows, and the status back to its prompt
		box.setText("zzz");
		assertEquals("Searching...", status.getText().toString());
		MarketTestSupport.waitFor("no match", () -> status.getText().toString().equals("Enter a product code or name"));
		assertEquals(0, results.getAdapter().getCount());

		box.setText("bank");
		MarketTestSupport.waitFor("results", () -> results.getAdapter().getCount() > 0);
		assertEquals("Search results", status.getText().toString());
		// Pearl River Bank, Lantern Bank, Eastern Construction Bank (H and A)
		assertEquals(4, results.getAdapter().getCount());
		TextView code = (TextView) results.getAdapter().getView(1, null, results).findViewById(IdRes.index_code);
		assertEquals("00011", code.getText().toString());

		results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
		MarketTestSupport.waitFor("quote of 00011", () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith("00011"));
		assertFalse(quote.searchDialog.isAdded());
		// the closed dialog no longer takes the session's responses or holds the activity
		assertNull(SessionManager.getInstance().getSecondCallback());
		assertNull(SessionManager.getInstance().getUIContext());
	}
}
