/*
 * Handles taps on a watchlist row's action button. It passes the entry and position from the
 * button's tags to the adapter's callback with event code 2.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

final class WatchlistButtonListener implements View.OnClickListener {
	final WatchlistAdapter owner;

	WatchlistButtonListener(WatchlistAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View buttonView) {
		WatchlistEntryModel model = (WatchlistEntryModel) buttonView.getTag(ViewIds.tagEntry);
		// The position tag must be set, as getView does, or the unboxing throws.
		int position = ((Integer) buttonView.getTag(ViewIds.tagPosition)).intValue();

		if (owner.callback != null) {
			owner.callback.handleEvent(2, position, model);
		}
	}
}
