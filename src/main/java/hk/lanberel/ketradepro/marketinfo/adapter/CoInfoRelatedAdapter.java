/*
 * Lists related product codes, three per column in two columns on each row. The adapter itself is
 * the click listener for all six cells. On a tap it reads the product code back from the tapped
 * TextView's text and passes it to ActionRouter to open. This means each cell's displayed text is
 * exactly the code that a tap opens.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

import java.util.List;

public final class CoInfoRelatedAdapter extends BaseItemAdapter implements View.OnClickListener{
    @Override
    public final View createView(int position, ViewGroup parent) {
        return inflateLayout(R.layout.mi_coinfo_related_item, parent);
    }

    @Override
    public final void bindView(int position, ViewHolder holder, Object item) {
        CoInfoRelatedItem relatedItem = (CoInfoRelatedItem)item;
        // The shading is the reverse of the grid adapter's: here even positions are highlighted.
        if (position % 2 == 0) {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
        } else {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
        }
        // Both leftItems and rightItems must hold at least three entries, and null entries show as
        // empty cells.
        holder.findTextView(R.id.tv_col_1_item_1).setText(Formats.nullToEmpty(relatedItem.leftItems[0]));
        holder.findTextView(R.id.tv_col_1_item_2).setText(Formats.nullToEmpty(relatedItem.leftItems[1]));
        holder.findTextView(R.id.tv_col_1_item_3).setText(Formats.nullToEmpty(relatedItem.leftItems[2]));
        holder.findTextView(R.id.tv_col_2_item_1).setText(Formats.nullToEmpty(relatedItem.rightItems[0]));
        holder.findTextView(R.id.tv_col_2_item_2).setText(Formats.nullToEmpty(relatedItem.rightItems[1]));
        holder.findTextView(R.id.tv_col_2_item_3).setText(Formats.nullToEmpty(relatedItem.rightItems[2]));

        // The listener is attached on every bind, and since it is always this adapter, recycled
        // cells keep the same behavior.
        holder.findTextView(R.id.tv_col_1_item_1).setOnClickListener(this);
        holder.findTextView(R.id.tv_col_1_item_2).setOnClickListener(this);
        holder.findTextView(R.id.tv_col_1_item_3).setOnClickListener(this);
        holder.findTextView(R.id.tv_col_2_item_1).setOnClickListener(this);
        holder.findTextView(R.id.tv_col_2_item_2).setOnClickListener(this);
        holder.findTextView(R.id.tv_col_2_item_3).setOnClickListener(this);
    }

    public CoInfoRelatedAdapter(List items) {
        super(items);
    }

    @Override
    public final void onClick(View view) {
        TextView tv = (TextView)view;
        String productCode = (String)tv.getText();
        // Blank cells, including those filled from null entries, do nothing when tapped.
        if (productCode != null && !productCode.equals("")) {
            String msg = "------ productCode_clicked : "+productCode;
            ActionRouter.getWrapperInstance().openProductCode(productCode);
        }
    }
}
