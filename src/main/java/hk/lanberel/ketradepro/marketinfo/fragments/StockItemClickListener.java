/*
 * Item click handler for MarketTableStockFragment's list. When the tapped row has view type 1 in
 * the adapter matching the fragment's stock type, it asks the fragment to load the next page;
 * every other row is ignored.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import hk.lanberel.ketradepro.marketinfo.IndexCategory;

final class StockItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MarketTableStockFragment fragment;

    StockItemClickListener(MarketTableStockFragment stockFragment) {
        fragment = stockFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Row types come from ahSharesAdapter for A/H shares and from stockAdapter for every other
        // stock type, so position i is read in the adapter matching that type.
        if (fragment.stockType == IndexCategory.AHShares) {
            if (fragment.ahSharesAdapter.getItemViewType(i) == 1)
                MarketTableStockFragment.loadNextPage(fragment);
        } else if (fragment.stockAdapter.getItemViewType(i) == 1) {
            MarketTableStockFragment.loadNextPage(fragment);
        }
    }
}
