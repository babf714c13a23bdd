/*
 * Gives list adapters a base that recycles row views. When the list passes a recycled convertView,
 * getView reads that view's ViewHolder back from its tag. Otherwise it builds a view with
 * createView, attaches a new holder as the view's tag and calls initViewHolder once. For every
 * display it then calls bindView and records the bound item in the holder. Subclasses supply
 * createView and bindView.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter<E> extends BaseAdapter{
    private List<E> items;
    private LayoutInflater inflater;

    public BaseItemAdapter(List<E> items) {
        super();
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            holder = new ViewHolder();
            View createView = createView(position, parent);
            holder.setRootView(createView);
            // The tag must be set here, because recycled views find their holder by reading the
            // tag back.
            createView.setTag(holder);
            initViewHolder(position, createView, holder);
        }
        E currentItem = getItem(position);
        bindView(position, holder, currentItem);
        // This is set only after bindView returns, so during bindView a recycled holder still
        // reports the item it showed before.
        holder.currentItem = currentItem;
        return holder.getRootView();
    }

    public final View inflateLayout(int layoutId, ViewGroup parent) {
        if (inflater == null) {
            // The inflater is created from the first parent's context and reused for all later
            // rows.
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(layoutId, null);
    }

    public void initViewHolder(int position, final View root, ViewHolder holder) {
    }

    public List<E> getItems() {
        return items;
    }

    public final void setItems(List<E> items) {
        this.items= items;
        // Notifying makes the list ask again for the count and the rows, so the new list is shown.
        super.notifyDataSetChanged();
    }

    public abstract View createView(int position, ViewGroup parent);

    public abstract void bindView(int position, ViewHolder holder, E item);
}
