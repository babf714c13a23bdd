/*
 * Binds rows of a tabbed A/H share list. The superclass does the shared binding first. For rows
 * whose view type is not 1, this class then writes the H-share name, a colored "H/A" nominal price
 * pair and a signed premium. A zero A nominal is treated as having no A price, so both the A price
 * and the premium show "--". Stock code lookups by position return the H code.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.text.SpannableStringBuilder;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

import java.util.List;

public final class AHStockListAdapter extends TabbedListAdapter {
    public AHStockListAdapter(List items) {
        super(IndexCategory.AHShares, items, false);
    }

    @Override
    public final void bindView(int position, ViewHolder holder, Object item) {
        AHStock ahStock = (AHStock)item;
        super.bindView(position, holder, ahStock);
        // Rows of view type 1 get only the superclass binding.
        if (getItemViewType(position) != 1) {
            holder.findTextView(R.id.tv_quote_list_item_stock_name).setText(ahStock.gethName());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Each price is colored by its own percentage change, and the slash between them uses
            // the divider color.
            Formats.appendColored(builder, Formats.formatThreeDecimalsOrEmpty(ahStock.hNominal), QuoteColors.getInstance().getChangeColor(ahStock.hChangePer));
            Formats.appendColored(builder, "/", QuoteColors.getInstance().colorDivider);
            if (ahStock.aNominal == 0.0d) {
                Formats.appendColored(builder, "--", QuoteColors.getInstance().getChangeColor(ahStock.aChangePer));
            } else {
                Formats.appendColored(builder, Formats.formatThreeDecimalsOrEmpty(ahStock.aNominal), QuoteColors.getInstance().getChangeColor(ahStock.aChangePer));
            }
            holder.findTextView(R.id.tv_quote_quote_list_item_nominal).setText(builder);
            if (ahStock.aNominal == 0.0d) {
                holder.findTextView(R.id.tv_quote_quote_list_item_stock_range).setText("--");
            } else {
                // The premium gets a sign and three decimals, so 12.5 becomes "+12.500%" and -3.25
                // becomes "-3.250%".
                holder.findTextView(R.id.tv_quote_quote_list_item_stock_range).setText(String.format("%+.3f%%", ahStock.premium));
            }
        }
    }

    @Override
    public final String getStockCode(int position) {
        return ((AHStock)getItem(position)).gethCode();
    }
}
