/*
 * Fills a three-column grid, one row per item, with each column's text and text color taken from
 * the item and rows shaded alternately.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;

import java.util.List;

public final class CoInfoGridAdapter extends BaseItemAdapter {

    public CoInfoGridAdapter(List items) {
        super(items);
    }

    @Override
    public final View createView(int position, ViewGroup parent) {
        return inflateLayout(R.layout.mi_coinfo_grid_sheet_item, parent);
    }

    @Override
    public final void bindView(int position, ViewHolder holder, Object item) {
        CoInfoGridSheetItem info = (CoInfoGridSheetItem)item;
        // Odd positions are highlighted, so rows 0, 2 and 4 use the plain background and rows 1, 3
        // and 5 use the highlight.
        if (position % 2 == 1) {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
        } else {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
        }
        holder.findTextView(R.id.tv_col0).setText(info.getCol0_Text());
        holder.findTextView(R.id.tv_col1).setText(info.getCol1_Text());
        holder.findTextView(R.id.tv_col2).setText(info.getCol2_Text());
        // Colors are reset on every bind so a recycled row never keeps the previous item's colors.
        holder.findTextView(R.id.tv_col0).setTextColor(info.col0_TextColor);
        holder.findTextView(R.id.tv_col1).setTextColor(info.col1_TextColor);
        holder.findTextView(R.id.tv_col2).setTextColor(info.col2_TextColor);
    }
}
