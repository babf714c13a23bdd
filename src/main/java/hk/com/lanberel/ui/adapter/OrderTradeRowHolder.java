package hk.com.lanberel.ui.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.order_response_trade;

/**
 * Views of one trade row, the trade they show and its order's currency and buy/sell flag.
 */
final class OrderTradeRowHolder {
	public TextView tradeIdText;
	public TextView qtyPriceText;
	public TextView tradeDateText;
	public TextView chargeText;
	public TextView createTimeText;
	public int position;
	public order_response_trade trade;
	public String ccy;
	public String bsFlag;

	/**
	 * Clears the text of every view the row holds.
	 */
	public final void refresh() {
		TextView[] fields = { tradeIdText, qtyPriceText, tradeDateText, chargeText, createTimeText };
		for (TextView field : fields) {
			if (field != null)
				field.setText("");
		}
	}
}
