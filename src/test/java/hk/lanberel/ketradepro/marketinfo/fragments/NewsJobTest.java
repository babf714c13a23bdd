/*
 * Tests of the News page, each driven through the real market fragment. setUp starts the app,
 * signs on, opens the market page and switches it to News, so the market's selected fragment is a
 * tab bar whose own selected fragment is a NewsFragment. The lists load asynchronously, so every
 * test polls with waitFor before it asserts. tearDown stops what start began.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.Tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: the latest-news list paged by its "more" row, a company's news found by the code typed
 * into the company tab, and a story opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

	private MarketInfoFragment market;

	@Before
	public void setUp() {
		// start must come before login and openMarketPage, since both work on what it starts.
		MarketTestSupport.start();
		MarketTestSupport.login(false);
		market = MarketTestSupport.openMarketPage();
		// Without this switch, the cast in tabs() would meet another page's fragment.
		market.setCurrentTabItem(PageType.News);
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private MarketTabBarFragment tabs() {
		// This only holds while the market shows the News page; a test that moves the market
		// elsewhere cannot use it.
		return (MarketTabBarFragment) market.getSelectedFragment();
	}

	@Test
	public void latestNewsLoadsItsNextPageFromTheMoreRow() {
		NewsFragment latest = (NewsFragment) tabs().getSelectedFragment();
		assertEquals(Tab.Latest, latest.getListType());
		ListView list = (ListView) latest.getView().findViewById(IdRes.news_list_view);
		// the stand-in holds 30 items of a type; pages of 20, then the "more" row
		MarketTestSupport.waitFor("first page", () -> list.getAdapter().getCount() == 21);
		// View type 1 marks the extra "more" row after the 20 items; item rows are type 0, as
		// checked at row 29.
		assertEquals(1, list.getAdapter().getItemViewType(20));

		// The clicked view is built fresh with a null convertView; position and id are both 20,
		// the "more" row.
		list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
		// 30 is 20 items plus the other 10, and the "more" row has gone, since 31 is never
		// reached.
		MarketTestSupport.waitFor("second page", () -> list.getAdapter().getCount() == 30);
		assertEquals(0, list.getAdapter().getItemViewType(29));
		Set<String> titlesAndDates = new HashSet<String>();
		for (int i = 0; i < 30; i++) {
			// Each row's texts become one string, so two rows with the same title and date
			// collapse in the set.
			titlesAndDates.add(String.valueOf(MarketTestSupport.row(list, i)));
		}
		// A size of 30 shows that the second page did not repeat any item of the first.
		assertEquals("no item twice", 30, titlesAndDates.size());
	}

	@Test
	public void companyTabListsTheNewsOfTheTypedCode() {
		tabs().setCurrentTabItem(Tab.Company);
		NewsFragment company = (NewsFragment) tabs().getSelectedFragment();
		EditText search = (EditText) company.getView().findViewById(IdRes.search_edit_text);
		search.setText("700");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) company.getView().findViewById(IdRes.news_list_view);
		MarketTestSupport.waitFor("company news", () -> list.getAdapter().getCount() > 0);

		// The typed code is padded to five digits: "700" becomes "00700".
		assertEquals("00700", search.getText().toString());
		String name = MarketTestSupport.name("HKEX", "00700");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String title = MarketTestSupport.row(list, i).get(0);
			// The title is the failure message, so a wrong row shows which one it was.
			assertTrue(title, title.contains(name));
		}
	}

	@Test
	public void tappingANewsItemOpensItsStory() {
		NewsFragment latest = (NewsFragment) tabs().getSelectedFragment();
		ListView list = (ListView) latest.getView().findViewById(IdRes.news_list_view);
		// At least two rows are needed, because row 1 is opened.
		MarketTestSupport.waitFor("news list", () -> list.getAdapter().getCount() > 1);
		String title = MarketTestSupport.row(list, 1).get(0);

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The intent is only recorded, not run, so the story activity is built from it below.
		Intent intent = shadowOf(latest.getActivity()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(AYNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		AYNewsDetailActivity story = Robolectric.buildActivity(AYNewsDetailActivity.class, intent).setup().get();
		TextView titleView = (TextView) story.findViewById(IdRes.newsTitle);
		WebView web = (WebView) story.findViewById(IdRes.newsWebView);
		// The title arrives asynchronously after setup.
		MarketTestSupport.waitFor("story", () -> titleView.getText().length() > 0);

		assertEquals(title, titleView.getText().toString());
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The page body must open with the title as a paragraph ending in a period: for a title
		// "X", "<p>X.</p>".
		assertTrue(html, html.startsWith("<p>" + title + ".</p>"));
	}
}
