/*
 * Registers price products again for the watchlist: each entry's exchange and product codes become
 * one KeyValuePair, and the pairs are sent to TradeRequests in list order.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.net.KeyValuePair;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.util.ArrayList;

final class WatchlistRefreshClickListener implements View.OnClickListener
{
  final WatchListFragment fragment;

  WatchlistRefreshClickListener(WatchListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    String str = "Watchlist : refreshImageButton" + getClass().getSimpleName();
    // A null list sends nothing. An empty list still calls registerPriceProducts, with no pairs.
    if (fragment.listData != null) {
      ArrayList<KeyValuePair> params = new ArrayList<>();
      for (int i = 0; i < fragment.listData.size(); i++) {
        WatchlistEntryModel entry = (WatchlistEntryModel)fragment.listData.get(i);
        // The exchange code goes first and the product code second; for example, entry 0 yields
        // the first pair in params.
        KeyValuePair keyValuePair = new KeyValuePair(entry.exchange_code, entry.product_code);
        params.add(keyValuePair);
      }
      TradeRequests.getInstance().registerPriceProducts(params, true);
    }
    String eventExtra1 = "Watchlist : refreshImageButton end" + getClass().getSimpleName();
  }
}
