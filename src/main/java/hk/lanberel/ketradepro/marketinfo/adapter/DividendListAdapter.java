/*
 * Lists dividend announcements and can add an optional footer row at the end. Striping, the marker
 * and the footer are each chosen by a flag. When the footer is enabled, getCount adds one row, and
 * the last position reports view type 1. For that position getItem returns null and createView
 * inflates the footer layout. The footer row has no data bound to it. setItemsWithFooter updates
 * the flag before swapping the list, so the refresh that follows already sees the new row count.
 */
package hk.lanberel.ketradepro.marketinfo.adapter;

import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;

import java.util.List;

public final class DividendListAdapter extends BaseItemAdapter {
    private boolean footerEnabled;
    private boolean markerVisible;
    private boolean striped;

    public DividendListAdapter(List<Dividend> items, boolean footerEnabled, boolean striped, boolean markerVisible) {
        super(items);
        this.footerEnabled = footerEnabled;
        this.markerVisible = markerVisible;
        this.striped = striped;
    }

    public final void setItemsWithFooter(List<Dividend> items, boolean footerEnabled) {
        // This must come before setItems, because setItems notifies the list, which then asks for
        // the count again.
        this.footerEnabled = footerEnabled;
        super.setItems(items);
    }

    @Override
    public final int getViewTypeCount() {
        // The two types keep footer views and dividend views in separate recycling pools, so one
        // is never reused as the other.
        return 2;
    }

    // When the footer is enabled, the extra last row is the footer (view type 1)
    @Override
    public final int getItemViewType(int position) {
        if (footerEnabled && position == getCount()-1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final int getCount() {
        // With 3 dividends and the footer enabled, this returns 4: positions 0 to 2 are dividends
        // and position 3 is the footer.
        return super.getCount() + (footerEnabled ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        // The footer position returns null without reading the list, since index 3 in a 3-item
        // list would be out of range.
        return getItemViewType(position) == 1 ? null : (Dividend)super.getItem(position);
    }

    @Override
    public final View createView(int position, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            return inflateLayout(R.layout.mi_dividend_footer_item, parent);
        } else {
            return inflateLayout(R.layout.mi_dividend_item, parent);
        }
    }

    @Override
    public final void bindView(int position, ViewHolder holder, Object data) {
        Dividend item = (Dividend)data;
        String msg = "DividendListAdapter_setItemViewData : "+position;

        int itemViewType = getItemViewType(position);
        // The footer has nothing to bind, and data is null here.
        if (itemViewType == 1) {
        } else {
            // When striped, even positions use the plain background and odd ones the highlight;
            // when not striped, every row is highlighted.
            if (striped && position % 2 != 1) {
                holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorBackground);
            } else {
                holder.getRootView().setBackgroundColor(QuoteColors.getInstance().colorHighlight);
            }
            if (markerVisible) {
                // Visibility is set on every bind because a recycled row may still carry the other
                // setting.
                holder.findView(R.id.marker).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.marker).setVisibility(View.GONE);
            }
            holder.findTextView(R.id.tv_stockcode_value).setText(item.getStockCode());
            holder.findTextView(R.id.tv_stockname_value).setText(item.getStockName());
            holder.findTextView(R.id.tv_announce_value).setText(item.getAnnounce());
            holder.findTextView(R.id.tv_yearended_value).setText(item.getYearEnded());
            holder.findTextView(R.id.tv_event_value).setText(item.getEvent());
            holder.findTextView(R.id.tv_type_value).setText(item.getType());
            holder.findTextView(R.id.tv_particular_value).setText(item.getParticular());
            holder.findTextView(R.id.tv_bookclosed_value).setText(item.getBookClose());
            holder.findTextView(R.id.tv_exdate_value).setText(item.getEXDate());
            holder.findTextView(R.id.tv_payable_value).setText(item.getPayable());
        }
    }
}
