/*
 * Binds IconListItem objects to rows that show a title, a bitmap and, when the row layout has one,
 * a coloured background. getView inflates a row only when no recycled view is given. It stores an
 * IconListViewHolder of the child views as the row's tag, so later binds skip the lookups.
 */
package hk.com.lanberel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.resources.ViewIds;

import java.util.ArrayList;

public final class IconListAdapter extends ArrayAdapter<IconListItem> {
	Context context; 
    int layoutResId; 
    ArrayList<IconListItem> items = new ArrayList<IconListItem>();
	
	/**
	 * The context must be an Activity, because getView casts it to one to get a layout inflater.
	 */
	public IconListAdapter(Context context, int layoutResourceId, ArrayList<IconListItem> items) {
		super(context, layoutResourceId, items);
		this.layoutResId = layoutResourceId; 
	    this.context = context;
	    this.items = items;	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        IconListViewHolder holder = null;

        if(row == null)
        {
        	LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            
            holder = new IconListViewHolder();
            holder.titleView = (TextView)row.findViewById(ViewIds.iconTitleText);
            holder.imageView = (ImageView)row.findViewById(ViewIds.iconImage);
            holder.backgroundLayout = (LinearLayout)row.findViewById(ViewIds.iconBackgroundLayout);
            
            row.setTag(holder);
        }
        else
        {
            holder = (IconListViewHolder)row.getTag();
        }
        
        IconListItem entry = items.get(position);
        
        holder.titleView.setText(entry.getTitle());
        holder.imageView.setImageBitmap(entry.getImage());
        
        // Rows whose layout has no background view are not coloured. An item whose background was
        // never set applies 0, which is a fully transparent colour.
        if(holder.backgroundLayout != null){
        	holder.backgroundLayout.setBackgroundColor(entry.getBackground());
        }
        
        return row;
    }
}
