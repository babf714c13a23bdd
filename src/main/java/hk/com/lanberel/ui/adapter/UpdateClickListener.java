/*
 * Handles the update button of an order row. It reads the order and position that
 * OrderHistoryAdapter.getView stored as keyed tags on the button and passes them to the adapter's
 * callback as event 6. It does nothing when no callback is set.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.xml.model.order_response_order;

final class UpdateClickListener implements View.OnClickListener{
	final OrderHistoryAdapter adapter;
	
	UpdateClickListener(OrderHistoryAdapter orderHistoryAdapter){
		this.adapter = orderHistoryAdapter;
	}
	@Override
	public final void onClick(View v){
		order_response_order order = (order_response_order) v.getTag(ViewIds.tag_order);
		// Unboxing requires that the position tag was set; a button without it throws a
		// NullPointerException.
		int position = (Integer) v.getTag(ViewIds.tag_position);
		if (this.adapter.callback != null) {
			this.adapter.callback.handleEvent(6, position, order);
		}
	}
}
