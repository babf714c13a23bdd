/*
 * Switches the watchlist into edit mode only when the adapter holds at least one entry; an empty
 * list leaves the mode unchanged.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class WatchlistReloadClickListener implements View.OnClickListener
{
  final WatchListFragment fragment;

  WatchlistReloadClickListener(WatchListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    String event = "Watchlist : " + getClass().getSimpleName();   
    if (fragment.watchlistAdapter.getCount() > 0) {
      fragment.setEditMode(true);
    }
  }
}
