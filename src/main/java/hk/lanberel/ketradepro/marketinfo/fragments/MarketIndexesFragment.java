/*
 * Tab container holding one IndexesFragment per region listed by AppSettings.getIndexesTable, in
 * that order. While its view exists it listens for the "MarketIndexesTabAction" broadcast, whose
 * MarketRegion extra selects the matching tab. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView. indexTypes maps tab positions to regions for getCurrentTabItem
 * and setCurrentTabItem.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

public final class MarketIndexesFragment extends TabBarFragment {
    /**
     * Tab positions are looked up in this list, so positions and regions line up only while each
     * entry yields a fragment in onCreate.
     */
    private List<MarketRegion> indexTypes;
    private BroadcastReceiver tabReceiver;

    public static MarketIndexesFragment newInstance() {
        MarketIndexesFragment fragment = new MarketIndexesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        useAlternateLayout = true;
        indexTypes = AppSettings.getInstance().getIndexesTable();
        ArrayList<BaseMarketFragment> fragmentList = new ArrayList<BaseMarketFragment>();

        // Regions other than HK, Global and China fall through the switch with fragment still null
        // and get no tab.
        for (MarketRegion type : indexTypes) {
            IndexesFragment fragment = null;
            switch (type) {
                case HK:
                    fragment = IndexesFragment.newInstance();
                    // getActivity() supplies the tab title; it is non-null here because onCreate
                    // runs after the fragment is attached.
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.HKTab)));
                    // Set before the child's view exists, since IndexesFragment reads the region
                    // in onViewCreated.
                    fragment.setIndexType(type);
                    break;
                case Global:
                    fragment = IndexesFragment.newInstance();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.GlobalTab)));
                    fragment.setIndexType(type);
                    break;
                case China:
                    fragment = IndexesFragment.newInstance();
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.ChinaTab)));
                    fragment.setIndexType(type);
                    break;
            }

            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }

        setFragments(fragmentList);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.market_indexes_main, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("MarketIndexesTabAction");
        // The byte argument only selects the package-visible constructor.
        tabReceiver = new MarketIndexesTabReceiver(this, (byte) 0);
        // Registered on the application-wide context, so it stays registered until onDestroyView
        // removes it.
        AppContext.getGlobalContext().registerReceiver(tabReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated onDestroyView skip unregisterReceiver, which
        // throws IllegalArgumentException for a receiver that is not registered.
        if (tabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(tabReceiver);
            tabReceiver = null;
        }
        super.onDestroyView();
    }

    public final MarketRegion getCurrentTabItem() {
        // Example: with three regions and a selected index of 3 or more, the result is
        // MarketRegion.None rather than an exception.
        return getSelectedIndex() < indexTypes.size() ? indexTypes.get(getSelectedIndex()) : MarketRegion.None;
    }

    public final void setCurrentTabItem(MarketRegion value) {
        int index = indexTypes.indexOf(value);
        // An unknown region (index -1) or the tab already selected leaves the tab bar untouched.
        if (index != -1 && index != getSelectedIndex()) {
            selectTab(index);
        }
    }

}
