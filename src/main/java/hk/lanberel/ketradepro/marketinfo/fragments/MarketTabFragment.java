/*
 * Horizontal tab bar of index categories. onCreate picks the categories, adding an Indexes tab
 * only when AppSettings has an indexes table. It creates one child fragment per category through
 * createTabFragment and hands them to TabBarFragment. While the view exists, a MarketTabAction
 * broadcast received by TabChangeReceiver switches to the category named in its extra. Every
 * category onCreate lists has a case in createTabFragment, so no fragment is skipped and tab
 * positions match tabTypes positions.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>A fragment containing horizontal tabs</p>
 */
public class MarketTabFragment extends TabBarFragment {
    /**
     * Ordered categories; element i is the category of tab i, which getCurrentTabItem and
     * setCurrentTabItem rely on.
     */
    private List<IndexCategory> tabTypes;
    /**
     * Registered in onViewCreated and unregistered and cleared in onDestroyView.
     */
    private TabChangeReceiver tabChangeReceiver;

    /**
     * Cache built on first use, indexed by IndexCategory ordinal; slots for categories not
     * assigned below stay 0.
     */
    private static int[] tabOrdinalMap = null;

    /**
     * Maps each category's ordinal to the fixed key used by createTabFragment's switch, so that
     * switch does not depend on enum order. Each slot is set in its own try, so a category missing
     * at run time leaves only its own slot at 0. The method is not synchronized, so two concurrent
     * first calls may each build an array, but their contents are identical.
     */
    private static int[] buildOrdinalMap() {
        int[] array = tabOrdinalMap;
        if (array == null) {
            array = new int[IndexCategory.values().length];
            try {
                array[IndexCategory.AHShares.ordinal()] = 9;
            } catch (NoSuchFieldError noSuchFieldError1) {
            }
            try {
                array[IndexCategory.BlueChips.ordinal()] = 6;
            } catch (NoSuchFieldError noSuchFieldError2) {
            }
            try {
                array[IndexCategory.HShares.ordinal()] = 8;
            } catch (NoSuchFieldError noSuchFieldError4) {
            }
            try {
                array[IndexCategory.Indexes.ordinal()] = 2;
            } catch (NoSuchFieldError noSuchFieldError5) {
            }
            try {
                array[IndexCategory.Industry.ordinal()] = 10;
            } catch (NoSuchFieldError noSuchFieldError6) {
            }
            try {
                array[IndexCategory.None.ordinal()] = 1;
            } catch (NoSuchFieldError noSuchFieldError7) {
            }
            try {
                array[IndexCategory.RedChips.ordinal()] = 7;
            } catch (NoSuchFieldError noSuchFieldError8) {
            }
            try {
                array[IndexCategory.Top20CBBC.ordinal()] = 5;
            } catch (NoSuchFieldError noSuchFieldError9) {
            }
            try {
                array[IndexCategory.Top20Stock.ordinal()] = 3;
            } catch (NoSuchFieldError noSuchFieldError10) {
            }
            try {
                array[IndexCategory.Top20Warrant.ordinal()] = 4;
            } catch (NoSuchFieldError noSuchFieldError11) {
            }
            // The cache is published only after every slot is filled.
            tabOrdinalMap = array;
        }
        return array;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // An empty indexes table gives 7 tabs starting with Top20Stock; otherwise there are 8
        // tabs, with Indexes at position 0.
        if (hk.lanberel.ketradepro.marketinfo.AppSettings.getInstance().getIndexesTable().size() == 0) {
            IndexCategory[] array = new IndexCategory[]{
                    IndexCategory.Top20Stock,
                    IndexCategory.Top20Warrant,
                    IndexCategory.Top20CBBC,
                    IndexCategory.BlueChips,
                    IndexCategory.RedChips,
                    IndexCategory.HShares,
                    IndexCategory.AHShares};
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
            tabTypes = new ArrayList<>(Arrays.asList(array));
        } else {
            IndexCategory[] array = new IndexCategory[]{
                    IndexCategory.Indexes, IndexCategory.Top20Stock,
                    IndexCategory.Top20Warrant, IndexCategory.Top20CBBC,
                    IndexCategory.BlueChips, IndexCategory.RedChips,
                    IndexCategory.HShares, IndexCategory.AHShares};
            tabTypes = new ArrayList<>(Arrays.asList(array));
        }

        ArrayList<BaseMarketFragment> fragments = new ArrayList<>();
        for (final IndexCategory item : tabTypes) {
            final BaseMarketFragment fragment = createTabFragment(item);
            // createTabFragment returns null for categories without a case. Dropping them here
            // would shift tab positions away from tabTypes.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        this.setFragments(fragments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(hk.lanberel.ketradepro.LayoutRes.fragment_market_tab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This action string must match the one TabChangeReceiver checks.
        IntentFilter filter = new IntentFilter("MarketTabAction");
        tabChangeReceiver = new TabChangeReceiver(this);
        // Registered on the global context rather than the activity, so it stays registered until
        // onDestroyView removes it.
        AppContext.getGlobalContext().registerReceiver(tabChangeReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset prevent a second unregister, which Android rejects with an
        // IllegalArgumentException.
        if (tabChangeReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(tabChangeReceiver);
            tabChangeReceiver = null;
        }
        super.onDestroyView();
    }

    public IndexCategory getCurrentTabItem() {
        // An out-of-range selection maps to None. For example, with 7 tabs a selected index of 7
        // returns None.
        return getSelectedIndex() < tabTypes.size() ? tabTypes.get(getSelectedIndex()) : IndexCategory.None;
    }

    public void setCurrentTabItem(IndexCategory item) {
        final int index = tabTypes.indexOf(item);
        // Categories not in tabTypes give -1 and are ignored, and re-selecting the current tab is
        // skipped.
        if (index != -1 && index != getSelectedIndex()) {
            selectTab(index);
        }
    }

    public BaseMarketFragment createTabFragment(IndexCategory type) {
        BaseMarketFragment frag = null;

        // Uses the key from buildOrdinalMap. None maps to 1 and Industry to 10, and neither has a
        // case, so both return null.
        switch (buildOrdinalMap()[type.ordinal()]) {
            case 2:
                frag = MarketIndexesFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_indexes)));
                break;
            case 5:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_top20_cbbc)));
                break;
            case 6:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_blue_chips)));
                break;
            case 7:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_red_chips)));
                break;
            case 8:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_h_shares)));
                break;
            case 9:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_ah_shares)));
                break;
            case 3:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_top20_stock)));
                break;
            case 4:
                frag = MarketTableStockFragment.newInstance();
                frag.setTabBarItem(new TabBarItem(getActivity().getString(StringRes.tab_top20_warrant)));
                break;
        }

        // Only the table fragments are told their category; the Indexes tab is not.
        if (frag instanceof MarketTableStockFragment) {
            ((MarketTableStockFragment) frag).setStockType(type);
        }
        return frag;
    }
}
