/*
 * Top-level tabbed screen of the market section. onCreate picks the tab list (three pages, or six
 * in the full version), builds one child fragment per page through createTabFragment and hands
 * them to the tab bar. tabItems then maps tab positions to page types for getCurrentTabItem and
 * setCurrentTabItem. onViewCreated connects the embedded IndexQuoteFragment to a
 * MarketInfoActionListener and registers a CenterTabReceiver on the global context, which
 * onDestroyView unregisters. onAttach requires the host activity to implement
 * OnFragmentViewCreatedListener.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

public class MarketInfoFragment extends TabBarFragment
{
    protected View view = null;
    /**
     * Set in onViewCreated from the child fragment manager; null before that.
     */
    private IndexQuoteFragment indexQuoteFragment = null;
    /**
     * Holds the host activity once onAttach has accepted it.
     */
    private OnFragmentViewCreatedListener fragmentListener;
    /**
     * The order here is the tab order shown by the tab bar.
     */
    private List<PageType> tabItems;
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private BroadcastReceiver centerTabReceiver = null;

    public IndexQuoteFragment getIndexQuoteFragment() {
        return indexQuoteFragment;
    }

    public MarketInfoFragment() {
        super();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of
     * fragment MarketInfoFragment.
     */
    public static MarketInfoFragment newInstance() {
        MarketInfoFragment fragment = new MarketInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();

        // The full version adds three tabs after the common three. Every type listed here must produce
        // a fragment in createTabFragment. A skipped null would shift every later tab index away
        // from its entry in tabItems.
        if (AppSettings.getInstance().fullVersion) {
            tabItems = new ArrayList<PageType>(Arrays.asList(
                    PageType.Quote,
                    PageType.News,
                    PageType.Market,
                    PageType.Dividend,
                    PageType.Industry,
                    PageType.CoInfo));
        } else {
        tabItems = new ArrayList<PageType>(Arrays.asList(
                PageType.Quote,
                PageType.News,
                PageType.Market));
        }
        ArrayList<BaseMarketFragment> fragmentList = new ArrayList<BaseMarketFragment>();

        for (PageType tabItem : tabItems) {
            BaseMarketFragment fragment = createTabFragment(tabItem);
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }

        setFragments(fragmentList);
    }

    public PageType getCurrentTabItem() {
        // Example: in the basic version tabItems has three entries, so a selected index of 3 or
        // more reports PageType.None.
        return getSelectedIndex() < tabItems.size() ? tabItems.get(getSelectedIndex()) : PageType.None;
    }

    public void setCurrentTabItem(PageType value) {
        int index = tabItems.indexOf(value);
        // A page missing from this version's list, such as Dividend when fullVersion is false,
        // gives -1 and is ignored, as is re-selecting the current tab.
        if (index != -1 && index != getSelectedIndex()) {
            selectTab(index);
        }
    }

    /**
     * Being protected, it can be overridden to supply other pages; a PageType without a case, such
     * as None, yields null.
     */
    protected BaseMarketFragment createTabFragment(PageType itemType) {
        BaseMarketFragment fragment = null;
        switch (itemType) {
            case Quote:
                fragment = new QuoteFragment();
                fragment.setArguments(new Bundle());
                // Tab titles come from getActivity(), so this must run while attached, as it does
                // when called from onCreate.
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.HomeTab), R.drawable.feature04_off));
                break;
            case News:
                fragment = MarketTabBarFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.NewsTab), R.drawable.feature02_off));
                break;
            case Market:
                fragment = new MarketTabFragment();
                fragment.setArguments(new Bundle());
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.MarketTab), R.drawable.feature03_off));
                break;
            case Dividend:
                fragment = DividendsFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.DividendTab), R.drawable.feature05_off));
                break;
            case Industry:
                fragment = IndustryQuoteFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.MarketIndustryTab), R.drawable.feature06_off));
                break;
            case CoInfo:
                fragment = MarketInfoFragment2.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.HKInfoTab), R.drawable.feature07_off));
                break;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.market_info_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the layout declares an IndexQuoteFragment under this id; if it does
        // not, findFragmentById returns null and the next line throws.
        indexQuoteFragment = (IndexQuoteFragment) this.getChildFragmentManager().findFragmentById(R.id.index_quote_fragment);
        // From here on, activation of the quote strip sends the chained tab broadcasts, and
        // deactivation calls refreshMarketInfo on this fragment.
        indexQuoteFragment.setActionListener(new MarketInfoActionListener(this));

        if (this.fragmentListener != null) {
            OnFragmentViewCreatedListener listener = this.fragmentListener;
        }

        IntentFilter intentFilter = new IntentFilter("CenterTabAction");
        centerTabReceiver = new CenterTabReceiver(this, (byte) 0);
        // Registered on the application-wide context, so it holds this fragment until
        // onDestroyView removes it.
        AppContext.getGlobalContext().registerReceiver(centerTabReceiver, intentFilter);
    }

    @Override
    public void onDestroyView()
    {
        // The null check and reset keep a repeated onDestroyView from unregistering an unknown
        // receiver, which throws IllegalArgumentException.
        if (centerTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(centerTabReceiver);
            centerTabReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Checking here means every later use of fragmentListener can rely on the activity type.
        if (!(activity instanceof OnFragmentViewCreatedListener)) {
            throw new RuntimeException(activity.toString() + "must implement OnFragmentViewCreatedListener");
        }
        this.fragmentListener = (OnFragmentViewCreatedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
