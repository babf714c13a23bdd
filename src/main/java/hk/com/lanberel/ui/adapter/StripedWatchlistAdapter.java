/*
 * Gives WatchlistAdapter rows alternating even and odd backgrounds, chosen by position on every
 * bind.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.ColorIds;

public final class StripedWatchlistAdapter extends WatchlistAdapter {
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// The parent returns a row for every position below getCount, which are the only positions
		// a list view asks for.
		View v = super.getView(position, convertView, parent);

		if (position % 2 == 0) {
			v.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundEven));
		} else {
			v.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundOdd));
		}

		return v;
	}

}
