/*
 * Adapts a list of ProductItem entries to rows of the quote_list_item layout, each showing the
 * item's code, name and value in three text views.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;

import java.util.ArrayList;

public final class QuoteItemAdapter extends ArrayAdapter<ProductItem> {
    public QuoteItemAdapter(Context context, ArrayList<ProductItem> items) {
        // Passes 0 as the row resource because getView inflates its own layout.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductItem item = getItem(position);
        // A recycled row is reused, and all three texts are overwritten every time, so reused rows
        // never show another item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.quote_list_item, parent, false);
        }
        TextView indexCode = (TextView) convertView.findViewById(IdRes.index_code);
        TextView indexName = (TextView) convertView.findViewById(IdRes.index_name);
        TextView indexValue = (TextView) convertView.findViewById(IdRes.index_value);
        indexCode.setText(item.code);
        indexName.setText(item.name);
        indexValue.setText(item.value);
        return convertView;
    }
}
