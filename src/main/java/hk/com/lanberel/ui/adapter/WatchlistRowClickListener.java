/*
 * Handles taps on a whole watchlist row. It reads the WatchlistRowHolder from the row's tag and
 * passes its position and entry to the adapter's callback with event code 1.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

final class WatchlistRowClickListener implements View.OnClickListener {
	final WatchlistAdapter owner;

	WatchlistRowClickListener(WatchlistAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		WatchlistRowHolder viewHolder = (WatchlistRowHolder) v.getTag();

		// This is the position of the row's latest bind.
		int position = viewHolder.position;

		if (owner.callback != null) {
			owner.callback.handleEvent(1, position, viewHolder.entry);
		}
	}
}
