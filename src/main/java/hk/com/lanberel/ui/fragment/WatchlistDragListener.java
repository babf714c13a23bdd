/*
 * Moves a watchlist entry within the adapter when a drag-sort drop ends.
 */
package hk.com.lanberel.ui.fragment;

import com.mobeta.android.dslv.DragSortListView;

import hk.com.lanberel.xml.model.WatchlistEntryModel;

final class WatchlistDragListener implements DragSortListView.DropListener
{
  final WatchListFragment fragment;

  WatchlistDragListener(WatchListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void drop(int from, int to)
  {
    String str = "Watchlist drag : " + from + " " + to;
    WatchlistEntryModel entry;
    // A drop on its own position changes nothing. Otherwise the entry is read first, then removed,
    // then inserted at to, so to is applied to the list without that entry.
    if (from != to) {
      entry = (WatchlistEntryModel)fragment.watchlistAdapter.getItem(from);
      fragment.watchlistAdapter.removeEntry(from);
      fragment.watchlistAdapter.insertEntry(entry, to);
    }
  }
}
