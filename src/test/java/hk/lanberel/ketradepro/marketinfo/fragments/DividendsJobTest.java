package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.StockDetailTab;

import static org.junit.Assert.assertEquals;

/**
 * Dividends: the market's dividend announcements, newest first in pages of ten with a "more" row,
 * and a code searched there opening that company's dividends.
 */
@RunWith(RobolectricTestRunner.class)
public class DividendsJobTest {

	private MarketInfoFragment market;
	private DividendsFragment dividends;
	private ListView list;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		MarketTestSupport.login(true);
		market = MarketTestSupport.openMarketPage();
		market.setCurrentTabItem(PageType.Dividend);
		dividends = (DividendsFragment) market.getSelectedFragment();
		list = (ListView) dividends.getView().findViewById(IdRes.list);
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private String code(int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_stockcode_value)).getText().toString();
	}

	@Test
	public void moreRowFetchesTheNextPageWithoutRepeatingAStock() {
		// a full first page of ten and the "more" row
		MarketTestSupport.waitFor("first page", () -> list.getAdapter().getCount() == 11);
		assertEquals(1, list.getAdapter().getItemViewType(10));
		Set<String> codes = new HashSet<String>();
		for (int i = 0; i < 10; i++) {
			codes.add(code(i));
		}
		assertEquals(10, codes.size());

		// the stand-in's next page holds the same ten stocks' earlier dividends: none is added twice
		list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
		MarketTestSupport.waitFor("second page", () -> dividends.pageNumber == 2);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(1, list.getAdapter().getItemViewType(10));
	}

	@Test
	public void searchedCodeOpensThatCompanysDividends() {
		MarketTestSupport.waitFor("first page", () -> list.getAdapter().getCount() > 1);
		EditText search = (EditText) dividends.getView().findViewById(IdRes.search_edit_text);
		search.setText("1299");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		MarketTestSupport.waitFor("company page", () -> market.getCurrentTabItem() == PageType.CoInfo);
		MarketInfoFragment2 coInfo = (MarketInfoFragment2) market.getSelectedFragment();
		MarketTestSupport.waitFor("dividend tab", () -> coInfo.getCurrentTabItem() == StockDetailTab.Dividend);
		DividendsFragment2 stockDividends = (DividendsFragment2) coInfo.getSelectedFragment();
		ListView stockList = (ListView) stockDividends.getView().findViewById(IdRes.dividendList);
		MarketTestSupport.waitFor("the company's dividends", () -> stockList.getAdapter().getCount() == 4);
		for (int i = 0; i < 4; i++) {
			assertEquals("01299", ((TextView) stockList.getAdapter().getView(i, null, stockList)
					.findViewById(R.id.tv_stockcode_value)).getText().toString());
		}
		assertEquals("01299  " + MarketTestSupport.name("HKEX", "01299"), MarketTestSupport.text(coInfo, IdRes.stockTitle));
	}
}
