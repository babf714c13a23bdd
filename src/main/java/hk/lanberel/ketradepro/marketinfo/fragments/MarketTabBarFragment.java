/*
 * Builds the news tab bar: onCreate picks the tabs from the app settings, creates one NewsFragment
 * per tab and hands them to the base tab bar. tabTypes keeps the tab kinds in the same order as
 * those fragments, so an index into one is an index into the other, which getCurrentTabItem and
 * setCurrentTabItem rely on. While the view exists, a receiver on the global context listens for
 * the news tab broadcast.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.Language;
import hk.lanberel.ketradepro.marketinfo.Tab;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MarketTabBarFragment extends TabBarFragment {
    /**
     * Tab kinds in display order, aligned with the fragment list; set in onCreate, which must run
     * before either tab accessor.
     */
    private List<Tab> tabTypes;
    private NewsTabReceiver newsTabReceiver;

    public MarketTabBarFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; onCreate reads nothing from it.
     */
    public static MarketTabBarFragment newInstance() {
        MarketTabBarFragment fragment = new MarketTabBarFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
        Object tabList;
        // The market news tabs are only offered in Chinese
        if(!AppSettings.getInstance().fullVersion || AppSettings.getInstance().getLanguage() != Language.CHS && AppSettings.getInstance().getLanguage() != Language.CHT) {
            // Trial version, or full version in a language other than simplified or traditional
            // Chinese: only latest and company, so full version in English gives two tabs.
            Tab[] shortTabs = new Tab[]{Tab.Latest, Tab.Company};
            tabList = new ArrayList<Tab>(Arrays.asList(shortTabs));
        } else {
            // Full version in Chinese: the four market tabs precede latest and company, six in
            // all.
            Tab[] allTabs = new Tab[]{Tab.HK, Tab.GGT, Tab.CN, Tab.HGT, Tab.Latest, Tab.Company};
            tabList = new ArrayList<Tab>(Arrays.asList(allTabs));
        }

        this.tabTypes = (List<Tab>)tabList;
        ArrayList<BaseMarketFragment> fragments = new ArrayList<BaseMarketFragment>();
        Iterator<Tab> iterator = this.tabTypes.iterator();

        while(iterator.hasNext()) {
            Tab tab = iterator.next();
            NewsFragment newsFragment = null;
            // Each case builds a fresh NewsFragment with its localized tab title and the matching
            // list type, which picks the feed it requests.
            switch(tab) {
                case HK:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_hk)));
                    newsFragment.setListType(Tab.HK);
                    break;
                case GGT:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_ggt)));
                    newsFragment.setListType(Tab.GGT);
                    break;
                case CN:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_cn)));
                    newsFragment.setListType(Tab.CN);
                    break;
                case HGT:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_hgt)));
                    newsFragment.setListType(Tab.HGT);
                    break;
                case Latest:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_latest)));
                    newsFragment.setListType(Tab.Latest);
                    break;
                case Company:
                    newsFragment = NewsFragment.newInstance();
                    newsFragment.setTabBarItem(new TabBarItem(this.getActivity().getString(StringRes.news_tab_company)));
                    newsFragment.setListType(Tab.Company);
                    break;
                default:
                    break;
            }

            // Every kind in tabTypes has a case, so each yields a fragment and the two lists stay
            // aligned by index.
            if(newsFragment != null) {
                fragments.add(newsFragment);
            }
        }

        this.setFragments(fragments);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_news_tab_bar, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the global context, so the matching unregister in onDestroyView is
        // required.
        IntentFilter filter = new IntentFilter("NewsTabAction");
        this.newsTabReceiver = new NewsTabReceiver(this, (byte) 0);
        AppContext.getGlobalContext().registerReceiver(this.newsTabReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated call, or one with no receiver registered, do
        // nothing.
        if(this.newsTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(this.newsTabReceiver);
            this.newsTabReceiver = null;
        }
        super.onDestroyView();
    }

    public final Tab getCurrentTabItem() {
        // An index past the tab list gives Tab.None instead of throwing; with two tabs, index 1
        // gives Company and index 2 gives None.
        return this.getSelectedIndex() < this.tabTypes.size() ? (Tab)this.tabTypes.get(this.getSelectedIndex()) : Tab.None;
    }

    public final void setCurrentTabItem(Tab tab) {
        int index;
        // A tab not in the list (index -1) or the one already selected is ignored, so selectTab
        // runs only on a real change; for example HK in the two-tab list is ignored.
        if((index = this.tabTypes.indexOf(tab)) != -1 && index != this.getSelectedIndex()) {
            this.selectTab(index);
        }

    }
}
