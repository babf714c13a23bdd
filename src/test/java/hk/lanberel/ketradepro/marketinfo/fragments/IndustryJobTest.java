package hk.lanberel.ketradepro.marketinfo.fragments;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;

import static org.junit.Assert.assertEquals;

/**
 * Industries: the list of industries, the stocks of the one chosen, and their next page fetched
 * from the table's "more" row.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryJobTest {

	private IndustryQuoteFragment industry;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		MarketTestSupport.login(true);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		market.setCurrentTabItem(PageType.Industry);
		industry = (IndustryQuoteFragment) market.getSelectedFragment();
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private ListView stocks() {
		return (ListView) industry.stockFragment.getView().findViewById(IdRes.list_view);
	}

	private List<String> codes() {
		ListView list = stocks();
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItemViewType(i) == 0) {
				codes.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(IdRes.stock_code)).getText().toString());
			}
		}
		return codes;
	}

	@Test
	public void chosenIndustryListsItsStocks() {
		Spinner spinner = (Spinner) industry.getView().findViewById(IdRes.industry_spinner);
		MarketTestSupport.waitFor("industries", () -> spinner.getAdapter().getCount() == 5);
		// the first industry is taken when none is chosen
		MarketTestSupport.waitFor("financials", () -> stocks().getAdapter().getCount() == 6);
		assertEquals(Arrays.asList("00005", "00011", "00388", "01299", "02318", "00939"), codes());
		assertEquals("Industry", MarketTestSupport.text(industry.stockFragment, IdRes.header_code));

		spinner.setSelection(2); // Telecommunications
		MarketTestSupport.waitFor("telecommunications", () -> codes().equals(Arrays.asList("00941")));
	}

	@Test
	public void moreRowFetchesTheIndustrysNextPage() {
		industry.stockFragment.pageSize = 4;
		// four financials and the "more" row
		MarketTestSupport.waitFor("first page", () -> stocks().getAdapter().getCount() == 5);
		assertEquals(1, stocks().getAdapter().getItemViewType(4));
		assertEquals(Arrays.asList("00005", "00011", "00388", "01299"), codes());

		stocks().performItemClick(stocks().getAdapter().getView(4, null, stocks()), 4, 4);
		// the last two, and no "more" row after a short page
		MarketTestSupport.waitFor("second page", () -> codes().size() == 6);
		assertEquals(Arrays.asList("00005", "00011", "00388", "01299", "02318", "00939"), codes());
		assertEquals(6, stocks().getAdapter().getCount());
	}
}
