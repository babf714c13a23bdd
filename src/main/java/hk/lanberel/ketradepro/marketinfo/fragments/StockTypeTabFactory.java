/*
 * Maps each market category to a new tab fragment with a TabBarItem labelled from StringIds.
 * Indexes gets a MarketIndexesFragment, the other seven handled categories each get a
 * StreamingMarketTableFragment with their own label, and any other category yields null. After the
 * switch, a fragment that is a MarketTableStockFragment receives the category through
 * setStockType, which sets its adapter type and header columns.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import hk.com.lanberel.resources.StringIds;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;

/**
 * <h1>Tab Factory for major stock category</h1>
 */
public final class StockTypeTabFactory extends MarketTabFragment
{

    @Override
    public final BaseMarketFragment createTabFragment(IndexCategory stockType)
    {
        BaseMarketFragment f;

        // Needs an attached activity for getActivity().getString; callers must cope with the null
        // returned by the default branch.
        switch (stockType)
        {
            case Indexes:
                f = MarketIndexesFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_indexes)));
                break;
            case Top20Stock:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_top20_stock)));
                break;
            case Top20Warrant:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_top20_warrant)));
                break;
            case Top20CBBC:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_top20_cbbc)));
                break;
            case BlueChips:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_blue_chips)));
                break;
            case RedChips:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_red_chips)));
                break;
            case HShares:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_h_shares)));
                break;
            case AHShares:
                f = StreamingMarketTableFragment.newInstance();
                f.setTabBarItem(new TabBarItem(getActivity().getString(StringIds.tab_ah_shares)));
                break;
            default:
                return null;
        }

        // The new fragment has no view yet, so setStockType only records the type and clears the
        // industry code; the header and adapter follow in onViewCreated.
        if (f instanceof MarketTableStockFragment)
        {
            ((MarketTableStockFragment) f).setStockType(stockType);
        }

        return f;
    }
}
