/*
 * Shows a watchlist, one row per entry, with its code, name, volume, nominal price and change,
 * coloured by the sign of the change. The entry list is shared by reference: setDataObject hands
 * it in and getDataObject hands it back. removeEntry and insertEntry change the list in place,
 * then ask the list view to redraw. Each bind attaches fresh click listeners that report through
 * the one callback. The editing flag swaps the action button for an edit image and turns clicks
 * off.
 */
package hk.com.lanberel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.util.ArrayList;

public class WatchlistAdapter extends BaseAdapter {
	private ArrayList<WatchlistEntryModel> entries = null;

	/**
	 * Redraws the rows so each picks up the new flag on its next bind.
	 */
	public void setEditing(boolean e) {
		try {
			this.editing = e;
			notifyDataSetChanged();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Positions follow ArrayList rules: removal needs 0 to size-1, and insertion needs 0 to size,
	 * where size appends. Any other position throws before the redraw.
	 */
	public final void removeEntry(int position) {
		entries.remove(position);

		notifyDataSetChanged();
	}

	public final void insertEntry(WatchlistEntryModel entry, int position) {
		entries.add(position, entry);

		notifyDataSetChanged();
	}

	static String titleKey = "Title";
	static String valueKey = "Value";

	/**
	 * Package-private so both click listener classes can read it; setCallback and
	 * setListActionInterface both set it.
	 */
	EventHandler callback;

	public void setCallback(EventHandler callback) {
		this.callback = callback;
	}

	/**
	 * When above 0, new rows are inflated from this layout instead of the standard watchlist row.
	 */
	protected int cellLayoutResId = 0;

	/**
	 * @param cellLayoutResId
	 *            the cellLayoutResId to set
	 */
	public void setCellLayoutResourceId(int cellLayoutResId) {
		this.cellLayoutResId = cellLayoutResId;
	}

	public void setListActionInterface(EventHandler callback) {
		this.callback = callback;
	}

	public void setDataObject(ArrayList<WatchlistEntryModel> entries) {
		this.entries = entries;
	}

	public ArrayList<WatchlistEntryModel> getDataObject() {
		return this.entries;
	}

	/**
	 * Returns the number of items that should be displayed in the list.
	 */
	@Override
	public int getCount() {
		return this.entries == null ? 0 : this.entries.size();
	}

	/**
	 * Returns the item to be displayed for the specified position in the list.
	 */
	@Override
	public Object getItem(int i) {
		return this.entries.get(i);
	}

	/**
	 * Returns the item id for the specified in the list.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Creates a view that represents one entry in the list.
	 */
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		View rowView = null;
		WatchlistRowHolder holder = null;
		String startMessage = "Watchlist 1 : start " + position + " " + entries;
		if (this.entries == null) {
			return rowView;
		}
	
		if (position >= this.entries.size()) {
			return rowView;
		}

		// Only inflated rows get a new holder with view lookups; recycled rows bring theirs in the
		// tag.
		if (row == null) {
			// create a new view of my layout and inflate it in the row
			if (cellLayoutResId > 0) {
				LayoutInflater inflater = ViewContext.getInstance().getLayoutInflater();
				row = inflater.inflate(cellLayoutResId, parent, false);
			} else {
				LayoutInflater inflater = ViewContext.getInstance().getLayoutInflater();
				row = inflater.inflate(LayoutIds.watchlistRow, parent, false);
			}

			holder = new WatchlistRowHolder();
			row.setTag(holder);

			holder.actionButton = (ImageButton) row.findViewById(ViewIds.rowActionButton);

			holder.codeText = (TextView) row.findViewById(ViewIds.rowCodeText);
			holder.nameText = (TextView) row.findViewById(ViewIds.rowDescriptionText);
			holder.volumeText = (TextView) row.findViewById(ViewIds.rowVolumeText);
			holder.nominalText = (TextView) row.findViewById(ViewIds.rowValueText);
			holder.changeText = (TextView) row.findViewById(ViewIds.rowChangeText);

			holder.editImage = (ImageView) row.findViewById(ViewIds.rowEditImage);

			// Set when the row is created and updated on every bind. The row click listener
			// reports this value.
			holder.position = position;
		} else {
			holder = (WatchlistRowHolder) row.getTag();
			if (holder == null) {
				String nullMessage = "_holderisnull: why " + position;
			}
		}

		rowView = row;
		String entryMessage = "Watchlist 1 : start 4 : " + entries.get(position)+" holder "+holder;
		holder.entry = entries.get(position);
		holder.position = position;

		holder.refresh();

		// The entry and position are stored on the button itself so that WatchlistButtonListener
		// can read them without the holder.
		holder.actionButton.setTag(ViewIds.tagEntry, holder.entry);
		holder.actionButton.setTag(ViewIds.tagPosition, new Integer(position));
		try {
			holder.refresh();
			holder.codeText.setText(String.format("%s %s", holder.entry.exchange_code, holder.entry.product_code));
			holder.nameText.setText(holder.entry.product_name);

			String vol = ExtendedApplication.getAppContext().getString(StringIds.volumeLabel);
			holder.volumeText.setText(String.format("%s %s", vol, holder.entry.volume == null ? "" : holder.entry.volume));
			holder.nominalText.setText(holder.entry.nominal);
			// If either string is null, the change text is left as it was. With "+0.25" and "1.2"
			// it reads +0.25(1.2%), because %% prints a literal percent sign.
			if (holder.entry.changesInValueStr != null && holder.entry.changesInPercentStr != null) {
				holder.changeText.setText(String.format("%s(%s%%)", holder.entry.changesInValueStr, holder.entry.changesInPercentStr));
			}

			// Conditional colouring
			int c = 0;
			// Changes within 1e-12 of zero count as no change and reuse the name text's current
			// colour. For example, 0.5 is up, -0.2 is down and 1e-13 is neutral.
			if (holder.entry.changesInValue > 0.000000000001) {
				c = ThemeResources.getInstance().getUpTextColour();
			} else if (holder.entry.changesInValue < -0.000000000001) {
				c = ThemeResources.getInstance().getDownTextColour();
			} else {
				c = holder.nameText.getCurrentTextColor();
			}
			holder.nominalText.setTextColor(c);
			holder.changeText.setTextColor(c);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Attach event handler
		holder.actionButton.setOnClickListener(new WatchlistButtonListener(this));
		// These replace the listeners from the row's previous bind; each reads its data from the
		// views at click time.
		rowView.setOnClickListener(new WatchlistRowClickListener(this));

		// In editing mode the edit image shows, and the button and the row stop taking clicks;
		// otherwise the reverse applies. Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE,
		// which keeps the view's space.
		if (this.editing) {
			holder.editImage.setVisibility(0);
			holder.actionButton.setVisibility(4);
			holder.actionButton.setClickable(false);
			rowView.setClickable(false);
		} else {
			holder.editImage.setVisibility(4);
			holder.actionButton.setVisibility(0);
			holder.actionButton.setClickable(true);

			rowView.setClickable(true);
		}

		return rowView;
	}

	/**
	 * False by default, so rows start in normal mode.
	 */
	protected boolean editing;
}
