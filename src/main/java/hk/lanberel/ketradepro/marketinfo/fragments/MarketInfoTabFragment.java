/*
 * Top-level tab container for market information. It builds one child fragment per PageType tab
 * and forwards visibility and pause or resume to the Quote tab. It keeps a history of visited tab
 * indexes for back navigation and schedules a disclaimer task after most tab switches.
 * onTabSelected pushes the previous index onto tabHistory, and isEnabled pops it. Both share
 * currentTabIndex, and getInstance hands out one shared instance.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.state.Toggleable;
import hk.com.lanberel.resources.BannerImageIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.net.SessionManager;

import java.util.ArrayList;

/**
 * <p>
 * A fragment containing a row of tabs.
 * </p>
 */
public final class MarketInfoTabFragment extends MarketInfoFragment implements Toggleable {

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls produce a
     * single instance.
     */
    private static MarketInfoTabFragment instance = null;
    /**
     * Stack of tab indexes to return to; the last element is the most recently left tab.
     */
    private ArrayList<Integer> tabHistory = new ArrayList<>();
    /**
     * -1 means no tab has been recorded yet, or the history was emptied by back navigation.
     */
    private int currentTabIndex = -1;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any failure while reading the user setting or reaching the index fragment is printed and
        // ignored, so the screen still starts.
        try {
            IndexQuoteFragment fragment = getIndexQuoteFragment();
            fragment.setIndexBarDisabled(SessionManager.getInstance().getUserSetting().shouldIndexBarDisabled());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final BaseMarketFragment createTabFragment(PageType tabItem) {

        String s = "AYMarketInfo : fragmentForTabItem ".concat(String.valueOf(tabItem));
        BaseMarketFragment frag = null;
        // Page types without a case leave frag null, and that null is returned to the caller as
        // is.
        switch (tabItem) {
            case Market:
                frag = new StockTypeTabFactory();
                Bundle args = new Bundle();
                frag.setArguments(args);
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_market), BannerImageIds.ic_tab_market));
                break;

            case Industry:
                frag = IndustryQuoteFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_industry), BannerImageIds.ic_tab_industry));
                break;

            case CoInfo:
                frag = MarketInfoFragment2.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_coinfo), BannerImageIds.ic_tab_coinfo));
                break;

            case News:
                frag = MarketTabBarFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_news), BannerImageIds.ic_tab_news));
                break;

            case Quote:
                frag = new QuoteFragment();
                frag.setArguments(new Bundle());
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_quote), BannerImageIds.ic_tab_quote));
                break;

            case Dividend:
                frag = DividendsFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_dividend), BannerImageIds.ic_tab_dividend));
                break;

            default:
                break;
        }

        return frag;
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        try {
            // Only the Quote tab gets these callbacks. The visibility check keeps a resumed but
            // off-screen container from waking the quote tab.
            if (this.getCurrentTabItem() == PageType.Quote && this.isVisible()) {
                getSelectedFragment().onVisible();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        try {
            // Hiding is passed on without a visibility check, so the Quote tab is told to stop
            // whenever the container hides.
            if (this.getCurrentTabItem() == PageType.Quote) {
                getSelectedFragment().onHidden();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Mirrors onVisible so returning to the activity restarts the Quote tab only when this
            // container is on screen.
            if (this.getCurrentTabItem() == PageType.Quote && this.isVisible()) {
                getSelectedFragment().onVisible();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (this.getCurrentTabItem() == PageType.Quote) {
                getSelectedFragment().onHidden();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static synchronized MarketInfoTabFragment getInstance() {
        if (instance == null) {
            instance = new MarketInfoTabFragment();
            Bundle args = new Bundle();
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Performs one back step. With no history, it resets currentTabIndex and returns false.
     * Otherwise it pops the latest index and selects that tab, then returns true, even if the step
     * threw. For example, with history [0, 2] and tab 3 showing, one call selects tab 2 and leaves
     * [0]. A second call selects tab 0, empties the history and sets the index to -1.
     */
    @Override
    public final boolean isEnabled() {
        try {
            if (tabHistory.size() <= 0) {
                String s = "onBackButtonPressed : ".concat(String.valueOf(tabHistory.size()));
                currentTabIndex = -1;
                return false;
            } else {
                String s = "onTabBarItemSelected onBackButtonPressed : " + tabHistory.size() + " " + String.valueOf(tabHistory.get(tabHistory.size() - 1));
                // The listener is detached while selecting, so onTabSelected does not push this
                // backward step onto the history again.
                getTabBar().setTabBarListener(null);
                currentTabIndex = tabHistory.remove(tabHistory.size() - 1).intValue();
                this.selectTab(currentTabIndex);
                getTabBar().setTabBarListener(this);
                // Once the last entry is used, the index resets to -1 so the next tab change
                // records 0 as its predecessor.
                if (tabHistory.size() == 0) {
                    currentTabIndex = -1;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onTabSelected(TabBar tabBar, TabBarItem item) {
        super.onTabSelected(tabBar, item);
        String s = "onTabBarItemSelected : " + tabBar.getItems().indexOf(item) + " " + currentTabIndex;
        try {
            // Dividend and CoInfo get DisclaimerRunnable, News gets nothing, and every other tab
            // gets ShowDisclaimerTask, each posted after 100 ms. Any failure here is dropped
            // silently.
            if (getCurrentTabItem() == PageType.Dividend ||
                    getCurrentTabItem() == PageType.CoInfo) {
                AppContext.postDelayed2(new DisclaimerRunnable(this),
                        100L);
            } else if (getCurrentTabItem() != PageType.News) {
                AppContext.postDelayed2(new ShowDisclaimerTask(this),
                        100L);
            }
        } catch (Throwable e) {
        }

        try {
            // The first selection records 0 as the tab to go back to. For example, starting at -1,
            // selecting tab 3 gives history [0] and current 3. Then selecting tab 1 gives [0, 3]
            // and current 1.
            if (currentTabIndex == -1)
                tabHistory.add(0);
            else
                tabHistory.add(currentTabIndex);
            // indexOf yields -1 when the item is not in the bar's list, which the next selection
            // then treats as having no previous tab.
            currentTabIndex = tabBar.getItems().indexOf(item);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
