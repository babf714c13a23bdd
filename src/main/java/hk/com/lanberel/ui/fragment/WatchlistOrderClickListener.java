/*
 * Leaves watchlist edit mode, then saves the adapter's entries, in their current order, through
 * WatchlistManager.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.WatchlistManager;

final class WatchlistOrderClickListener implements View.OnClickListener
{
  final WatchListFragment fragment;

  WatchlistOrderClickListener(WatchListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    String event = "Watchlist : " + getClass().getSimpleName();   
    // Edit mode is turned off before saving, so the saved data is the order left after any drags.
    fragment.setEditMode(false);
    WatchlistManager.getInstance().saveItems(fragment.watchlistAdapter.getDataObject());
  }
}
