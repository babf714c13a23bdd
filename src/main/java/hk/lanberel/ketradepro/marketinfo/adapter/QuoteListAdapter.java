/*
 * Shows quote rows for a market region. Each row shows a name looked up from a string resource
 * built from the stock code, a nominal price colored by its change, and a low-high range that is
 * left out for the Global region. It also shows a rise/fall icon, the signed change and the
 * percentage change. updateItems replaces the region and the list together, then calls setItems to
 * refresh the list.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

import java.util.List;

public final class QuoteListAdapter extends BaseItemAdapter {
    private List<Quote> quotes;
    private MarketRegion marketType;

    public QuoteListAdapter(MarketRegion marketType, List<Quote> quotes) {
        super(quotes);
        this.marketType = marketType;
        this.quotes= quotes;
    }

    public final void updateItems(MarketRegion marketType, List<Quote> quotes) {
        // The region is set before setItems so the rebind it triggers already uses the new region.
        this.marketType = marketType;
        this.quotes = quotes;
        super.setItems(quotes);
    }

    @Override
    public final View createView(int position, ViewGroup parent) {
        return inflateLayout(R.layout.mi_quote_list_item, parent);
    }

    @Override
    public final void initViewHolder(int position, final View root, ViewHolder holder) {
        super.initViewHolder(position, root, holder);
        // This runs only when a row is first created, so bindView also sets the range's
        // visibility, since a recycled row may predate a region change.
        if (marketType == MarketRegion.Global) {
            holder.findView(R.id.tv_quote_quote_list_item_stock_range).setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindView(int position, ViewHolder holder, Object item) {
        Quote quote = (Quote)item;
        if (position % 2 == 0) {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
        } else {
            holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
        }
        // For example, "^HSI" becomes "up_HSI" and then "index_up_hsi", while "HSI-F" becomes
        // "index_hsi_f".
        String idName = "index_" + quote.getStock().getCode().replace("^", "up_").replace("-", "_").toLowerCase();
        // The raw code is passed as the fallback name.
        String stockName = AppContext.getStringResourceOrDefault(idName, quote.getStock().getCode());
        holder.findTextView(R.id.tv_quote_list_item_stock_name).setText(stockName);
        int changeColor = QuoteColors.getInstance().getChangeColor(quote.change);
        TextView tvQuoteQuoteListItemNominal = holder.findTextView(R.id.tv_quote_quote_list_item_nominal);
        tvQuoteQuoteListItemNominal.setTextColor(changeColor);
        tvQuoteQuoteListItemNominal.setText(Formats.formatWithGrouping(quote.nominal, 3));
        // The range is shown and filled only outside Global; under Global the view is hidden.
        if (marketType != MarketRegion.Global) {
            holder.findView(R.id.tv_quote_quote_list_item_stock_range).setVisibility(View.VISIBLE);
            // The low and high pass 0 to the formatter, where the nominal passes 3.
            holder.findTextView(R.id.tv_quote_quote_list_item_stock_range).setText(String.format("%s-%s",
                    Formats.formatWithGrouping(quote.low, 0), Formats.formatWithGrouping(quote.high, 0)));
        } else {
            holder.findView(R.id.tv_quote_quote_list_item_stock_range).setVisibility(View.GONE);
        }
        holder.findView(R.id.iv_quote_list_item_rising).setBackgroundResource(QuoteColors.getInstance().getChangeResId(quote.change));
        // For example, a change of -1.5 shows "-1.500", and a changePer of 0.25 shows "(+0.250%)".
        holder.findTextView(R.id.tv_quote_list_item_change).setText(String.format("%+.3f", quote.change));
        holder.findTextView(R.id.tv_quote_list_item_pchange).setText(String.format("(%+.3f%%)", quote.changePer));
    }
}
