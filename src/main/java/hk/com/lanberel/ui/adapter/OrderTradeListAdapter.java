/*
 * Lists the trades of one order. Each row shows the trade id, trade date, side with quantity and
 * price, creation time, and charge with currency. setDataObject takes the order model and pulls
 * out its trade list; each bind also reads the model's currency and buy/sell flag. getView reuses
 * rows through an OrderTradeRowHolder kept in the row's tag, fills the text views from localized
 * labels and stripes the background by position.
 */
package hk.com.lanberel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.ColorIds;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.EventHandler;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_trade;

import java.util.ArrayList;

public final class OrderTradeListAdapter extends BaseAdapter {
	private OrderInputOrderModel orderModel = null;
	private ArrayList<order_response_trade> trades = null;

	static String titleKey = "Title";
	static String valueKey = "Value";

	private EventHandler callback;

	public final void setCallback(EventHandler callback) {
		this.callback = callback;
	}

	/**
	 * A value above 0 makes getView inflate this layout for new rows. The default of 0 falls back
	 * to the standard trade row layout.
	 */
	protected int cellLayoutResId = 0;

	/**
	 * @param cellLayoutResId
	 *            the cellLayoutResId to set
	 */
	public final void setCellLayoutResourceId(int cellLayoutResId) {
		this.cellLayoutResId = cellLayoutResId;
	}

	/**
	 * Writes the same field as setCallback.
	 */
	public final void setListActionInterface(EventHandler callback) {
		this.callback = callback;
	}

	/**
	 * The model must not be null, because its trades are read at once. The trade list must be an
	 * ArrayList at runtime for the cast to succeed.
	 */
	public final void setDataObject(OrderInputOrderModel orderModel) {
		this.orderModel = orderModel;
		this.trades = (ArrayList<order_response_trade>) orderModel.trades;
	}

	/**
	 * Returns the number of items that should be displayed in the list.
	 */
	@Override
	public final int getCount() {
		String message = "orderInputOrderModel : getCount " + this.trades;
		if (this.trades == null) {
			return 0;
		}
		String sizeMessage = "orderInputOrderModel : getCount " + this.trades.size();
		return this.trades.size();
	}

	/**
	 * Returns the item to be displayed for the specified position in the list.
	 */
	@Override
	public final Object getItem(int positition) {
		return this.trades.get(positition);
	}

	/**
	 * Returns the item id for the specified in the list.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Creates a view that represents one entry in the list.
	 */
	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		View rowView = null;
		OrderTradeRowHolder holder = null;

		if (this.trades == null) {
			return rowView;
		}

		if (position >= this.trades.size()) {
			return rowView;
		}

		// Only new rows get a holder with view lookups; recycled rows bring their holder in the
		// tag.
		if (row == null) {
			// create a new view of my layout and inflate it in the row
			if (cellLayoutResId > 0) {
				row = hk.com.lanberel.device.ViewContext.getInstance().getLayoutInflater().inflate(cellLayoutResId, parent, false);
			} else {
				row = hk.com.lanberel.device.ViewContext.getInstance().getLayoutInflater().inflate(LayoutIds.orderTradeRow, parent, false);
			}

			holder = new OrderTradeRowHolder();
			row.setTag(holder);

			holder.tradeIdText = (TextView) row.findViewById(ViewIds.tradeIdText);

			holder.qtyPriceText = (TextView) row.findViewById(ViewIds.tradeQtyPriceText);
			holder.tradeDateText = (TextView) row.findViewById(ViewIds.tradeDateText);
			holder.chargeText = (TextView) row.findViewById(ViewIds.tradeChargeText);
			holder.createTimeText = (TextView) row.findViewById(ViewIds.tradeCreateTimeText);
			holder.position = position;
		} else {
			holder = (OrderTradeRowHolder) row.getTag();
		}
		rowView = row;

		// These are reassigned on every bind because a recycled holder still carries the values of
		// the trade it showed last.
		holder.trade = trades.get(position);
		holder.ccy = orderModel.ccy;
		holder.bsFlag = orderModel.bs_flag;

		holder.refresh();
		try {
			holder.refresh();

			String tradeId;
			String tradeDt;
			String setStr;
			String ct;
			String chg;
			
			Context context = ExtendedApplication.getAppContext();

			tradeId = context.getString(StringIds.tradeIdLabel)+" " + holder.trade.trade_id;
			tradeDt = context.getString(StringIds.tradeDateLabel)+" " + holder.trade.trade_date;
			String bs = "S".equals(holder.bsFlag) ? context.getString(StringIds.sellLabel) : context.getString(StringIds.buyLabel);
			setStr = String.format("%s %s@%s", bs, holder.trade.qty, holder.trade.price);
			ct = String.format("%s %s", context.getString(StringIds.createTimeLabel), holder.trade.create_time);
			// For example, a charge of 3.5 in HKD becomes the charge label followed by 3.5 HKD.
			chg = String.format("%s %s %s", context.getString(StringIds.chargeLabel), holder.trade.charge, holder.ccy);

			String tradeIdMessage = "ViewHolder : "+tradeId;
			String tradeDtMessage = "ViewHolder : "+tradeDt;
			String setStrMessage = "ViewHolder : "+setStr;
			String ctMessage = "ViewHolder : "+ct;
			String chgMessage = "ViewHolder : "+chg;
			
			holder.tradeIdText.setText(tradeId);
			holder.tradeDateText.setText(tradeDt);
			holder.qtyPriceText.setText(setStr);
			holder.createTimeText.setText(ct);
			holder.chargeText.setText(chg);

		} catch (Exception ex) {
			// A failure while building or setting the texts is only printed. The row is still
			// striped and returned, and it keeps whatever text it had before.
			ex.printStackTrace();
		}

		// Colour follows the position, not the trade, so a recycled row is recoloured on each
		// bind. Positions 0 and 2 take the even colour; 1 and 3 take the odd one.
		if (position % 2 == 0) {
			row.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundEven));
		} else {
			row.setBackgroundColor(ExtendedApplication.getInstance().getApplicationContext().getResources().getColor(ColorIds.rowBackgroundOdd));
		}

		return rowView;
	}
}
