/*
 * Supplies navigation drawer rows, each an icon and a title. Entries are added with the chainable
 * addItem calls, which store the title and a drawable resource id in one map per row.
 * setDataObject replaces the whole list instead. getView inflates a row or reuses a recycled one
 * and copies both values into its image and text views. The byte constructor selects a different
 * row layout and never reads its argument.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.device.ViewContext;
import hk.com.lanberel.hgnh.trade.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DrawerMenuAdapter extends BaseAdapter {
	static String titleKey = "Title";	
	static String iconKey = "Icon";
	protected int cellLayoutResourceId = 0;
	
	private ArrayList<HashMap<String,Object>> items = null;	

	public DrawerMenuAdapter() {
		items = new ArrayList<HashMap<String,Object>>();
		cellLayoutResourceId = LayoutIds.cell_drawer_menu;
	}
	public DrawerMenuAdapter(byte flags) {
		cellLayoutResourceId = R.layout.cell_kimeng_left_drawer;
		items = new ArrayList<HashMap<String,Object>>();
	}
	public final DrawerMenuAdapter addItem(String title, String iconName) {
		HashMap<String,Object> data = new HashMap<String,Object>();
		data.put(DrawerMenuAdapter.titleKey, title);
		// The icon name is resolved to a theme drawable id once, when the item is added, rather
		// than each time getView binds the row.
		data.put(DrawerMenuAdapter.iconKey, ThemeResources.getInstance().getThemeDrawableId(iconName));
		items.add(data);
		return this;
	}
	public final DrawerMenuAdapter addItem(String title, int iconId) {
		HashMap<String,Object> data = new HashMap<String, Object>();
		data.put(DrawerMenuAdapter.titleKey, title);
		data.put(DrawerMenuAdapter.iconKey, iconId);
		items.add(data);
		return this;
	}
	public final void setDataObject(ArrayList<HashMap<String,Object>> array) {
		// Replaces the list by reference. Each map must hold a String under titleKey and an
		// Integer under iconKey, or the casts in getView fail.
		items = array;
	}
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public final Object getItem(int position) {
		// Always returns null, so the row's map cannot be fetched through the adapter.
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		
		if (items == null) {
			cell = null;
		}
		else if (position >= items.size()) {
			cell = null;
		}
		else {
			if (cell == null) {
				// No view holder is kept, so every bind repeats the findViewById lookups below.
				cell = ViewContext.getInstance().getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
			}
			
			cell.findViewById(ViewIds.cell_container);
			ImageView iconView = (ImageView) cell.findViewById(ViewIds.icon_image);
			TextView titleView = (TextView) cell.findViewById(ViewIds.title_label);

			HashMap<String,Object> item = items.get(position);
			String title = (String)item.get(DrawerMenuAdapter.titleKey);
			// Unboxing throws if a map has no entry under iconKey, for example a map built by hand
			// and passed to setDataObject.
			int icon = (Integer)item.get(DrawerMenuAdapter.iconKey);
			
			titleView.setText(title);
			iconView.setImageResource(icon);
		}
		return cell;
	}
	
}
