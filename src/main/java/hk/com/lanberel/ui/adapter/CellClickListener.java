/*
 * Forwards a tap on a whole order row to the adapter's callback as event 5. It passes the position
 * and order that OrderHistoryAdapter.getView stored in the row's OrderDetailHolder tag, and does
 * nothing if no callback is set.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

final class CellClickListener implements View.OnClickListener{
	final OrderHistoryAdapter adapter;
	CellClickListener(OrderHistoryAdapter orderHistoryAdapter){
		this.adapter = orderHistoryAdapter;
	}
	@Override
	public final void onClick(View v){
		OrderDetailHolder holder = (OrderDetailHolder) v.getTag();
		if (this.adapter.callback != null) {
			this.adapter.callback.handleEvent(5, holder.flags, holder.order);
		}
	}
}
