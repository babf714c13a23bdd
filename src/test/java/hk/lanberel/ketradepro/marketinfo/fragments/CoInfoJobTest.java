package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.StockDetailTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Company information: a stock typed into the company page, then its profile, P&L, balance sheet,
 * cash flow, dividends and related warrants and CBBCs, each on its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CoInfoJobTest {

	private MarketInfoFragment2 coInfo;
	private final int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		// the full set of market tabs, company information among them: the full version
		MarketTestSupport.login(true);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		market.setCurrentTabItem(PageType.CoInfo);
		coInfo = (MarketInfoFragment2) market.getSelectedFragment();
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private void typeCode(String code) {
		EditText edit = (EditText) coInfo.getView().findViewById(IdRes.stockCodeEdit);
		edit.setText(code);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Taps the tab as the user would. */
	private <T> T tab(StockDetailTab tab) {
		int index = Arrays.asList(StockDetailTab.Profile, StockDetailTab.PL, StockDetailTab.Balance, StockDetailTab.Cashflow,
				StockDetailTab.Dividend, StockDetailTab.RelatedWarrants, StockDetailTab.RelatedCBBCs).indexOf(tab);
		coInfo.getTabBar().getChildAt(index).performClick();
		assertEquals(tab, coInfo.getCurrentTabItem());
		@SuppressWarnings("unchecked")
		T fragment = (T) coInfo.getSelectedFragment();
		return fragment;
	}

	private static List<String> gridRow(CoInfoFragment fragment, int i) {
		return MarketTestSupport.row((ListView) fragment.getView().findViewById(IdRes.list_view), i);
	}

	private static int gridCount(CoInfoFragment fragment) {
		return ((ListView) fragment.getView().findViewById(IdRes.list_view)).getAdapter().getCount();
	}

	@Test
	public void typedCodeShowsTheCompanyProfileAndHeader() {
		typeCode("700");
		CoInfoProfileFragment profile = (CoInfoProfileFragment) coInfo.getSelectedFragment();
		MarketTestSupport.waitFor("profile", () -> MarketTestSupport.text(profile, IdRes.profile_text).length() > 0);

		assertEquals("00700  " + MarketTestSupport.name("HKEX", "00700"), MarketTestSupport.text(coInfo, IdRes.stockTitle));
		String text = MarketTestSupport.text(profile, IdRes.profile_text);
		assertTrue(text, text.startsWith("Chairman:  Chairman of Kowloon Digital\n"));
		assertTrue(text, text.contains("Shares Issued:  9,500,000,000\n"));
		assertTrue(text, text.contains("Industry:  Information Technology\n"));
		assertTrue(text, text.matches("(?s).*Date:  \\d{4}/\\d\\d/\\d\\d\n.*"));
		assertTrue(text, text.endsWith(":\n" + MarketTestSupport.name("HKEX", "00700") + " is listed in Hong Kong under the code 00700.\n"));
	}

	@Test
	public void unknownCodeEmptiesTheHeaderAndKeepsTheLastProfile() {
		typeCode("700");
		CoInfoProfileFragment profile = (CoInfoProfileFragment) coInfo.getSelectedFragment();
		MarketTestSupport.waitFor("profile", () -> MarketTestSupport.text(profile, IdRes.profile_text).length() > 0);
		String shown = MarketTestSupport.text(profile, IdRes.profile_text);

		// the stand-in answers 404 for a code it does not list
		typeCode("99999");
		MarketTestSupport.waitFor("header emptied", () -> MarketTestSupport.text(coInfo, IdRes.stockTitle).isEmpty());
		MarketTestSupport.settle(1000);
		assertEquals(shown, MarketTestSupport.text(profile, IdRes.profile_text));
		assertEquals("", MarketTestSupport.text(coInfo, IdRes.stockTitle));
	}

	@Test
	public void profitAndLossShowsTheTwoLatestPeriodsWithBankRowsForABank() {
		typeCode("700");
		CoInfoPLFragment pl = tab(StockDetailTab.PL);
		MarketTestSupport.waitFor("P&L", () -> gridCount(pl) > 0);
		assertEquals(lastYear + "/12", MarketTestSupport.text(pl, IdRes.first_value_text));
		assertEquals((lastYear - 1) + "/12", MarketTestSupport.text(pl, IdRes.second_value_text));
		assertEquals(7, gridCount(pl));
		assertEquals("Turnover", gridRow(pl, 0).get(0));
		assertEquals("Currency", gridRow(pl, 5).get(0));
		assertEquals(Arrays.asList("Currency", "HKD", "HKD"), gridRow(pl, 5));

		// half-year periods
		((Spinner) pl.getView().findViewById(IdRes.period_spinner)).setSelection(1);
		MarketTestSupport.waitFor("half year", () -> MarketTestSupport.text(pl, IdRes.first_value_text).endsWith("/06"));
		assertEquals((lastYear + 1) + "/06", MarketTestSupport.text(pl, IdRes.first_value_text));
		assertEquals(lastYear + "/12", MarketTestSupport.text(pl, IdRes.second_value_text));

		// a bank's rows: net interest income in place of turnover and growth
		typeCode("5");
		MarketTestSupport.waitFor("bank P&L", () -> gridCount(pl) == 6);
		assertEquals("Net Interest Income", gridRow(pl, 0).get(0));
		assertEquals("00005  " + MarketTestSupport.name("HKEX", "00005"), MarketTestSupport.text(coInfo, IdRes.stockTitle));
	}

	@Test
	public void balanceSheetShowsAssetsAndLiabilities() {
		typeCode("700");
		BalancesFragment balances = tab(StockDetailTab.Balance);
		MarketTestSupport.waitFor("balance sheet", () -> gridCount(balances) > 0);
		assertEquals(lastYear + "/12", MarketTestSupport.text(balances, IdRes.first_value_text));
		assertEquals(10, gridCount(balances));
		List<String> total = gridRow(balances, 2);
		assertEquals("Total Assets", total.get(0));
		List<String> fixed = gridRow(balances, 0);
		List<String> current = gridRow(balances, 1);
		// fixed plus current assets make the total, in each period
		for (int col = 1; col <= 2; col++) {
			assertEquals(Double.parseDouble(total.get(col)),
					Double.parseDouble(fixed.get(col)) + Double.parseDouble(current.get(col)), 0.02);
		}
		assertEquals("Cash on Hand", gridRow(balances, 7).get(0));
	}

	@Test
	public void cashFlowShowsSignedColouredGrowth() {
		typeCode("700");
		CashflowsFragment cashflows = tab(StockDetailTab.Cashflow);
		MarketTestSupport.waitFor("cash flow", () -> gridCount(cashflows) > 0);
		assertEquals(10, gridCount(cashflows));
		List<String> growth = gridRow(cashflows, 1);
		assertEquals(Arrays.asList("Net Profit Growth (%)", "+6.50", "+5.50"), growth);
		ListView list = (ListView) cashflows.getView().findViewById(IdRes.list_view);
		android.widget.TextView col1 = (android.widget.TextView) list.getAdapter().getView(1, null, list)
				.findViewById(hk.lanberel.ketradepro.R.id.tv_col1);
		assertEquals(QuoteColors.getInstance().getChangeColor(6.5), col1.getCurrentTextColor());
	}

	@Test
	public void dividendsTabListsTheStocksDividends() {
		typeCode("700");
		DividendsFragment2 dividends = tab(StockDetailTab.Dividend);
		ListView list = (ListView) dividends.getView().findViewById(IdRes.dividendList);
		MarketTestSupport.waitFor("dividends", () -> list.getAdapter().getCount() == 4);
		String first = String.valueOf(MarketTestSupport.row(list, 0));
		assertTrue(first, first.contains("Final"));
		assertTrue(first, first.contains(String.valueOf(lastYear + 1)));
	}

	@Test
	public void relatedWarrantsAndCbbcsListCallsAndPuts() {
		typeCode("700");
		CoInfoRelatesFragment warrants = tab(StockDetailTab.RelatedWarrants);
		ListView list = (ListView) warrants.getView().findViewById(IdRes.list);
		MarketTestSupport.waitFor("warrants", () -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("12345", "23456"), MarketTestSupport.row(list, 0));

		CoInfoRelatesFragment cbbcs = tab(StockDetailTab.RelatedCBBCs);
		ListView cbbcList = (ListView) cbbcs.getView().findViewById(IdRes.list);
		MarketTestSupport.waitFor("CBBCs", () -> cbbcList.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("67890", "68901"), MarketTestSupport.row(cbbcList, 0));
	}
}
