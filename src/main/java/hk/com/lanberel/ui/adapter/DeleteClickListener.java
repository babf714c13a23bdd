/*
 * Handles the delete button of an order row. It reads the order and position that
 * OrderHistoryAdapter.getView attached to the button as keyed tags and passes them to the
 * adapter's callback as event 7.
 */
package hk.com.lanberel.ui.adapter;

import android.view.View;

import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.xml.model.order_response_order;

final class DeleteClickListener implements View.OnClickListener{
	final OrderHistoryAdapter adapter;
	DeleteClickListener(OrderHistoryAdapter orderHistoryAdapter){
		this.adapter = orderHistoryAdapter;
	}
	@Override
	public final void onClick(View v){
		order_response_order order = (order_response_order) v.getTag(ViewIds.tag_order);
		// Unboxing requires that the position tag was set; a button without it throws a
		// NullPointerException here.
		int position = (Integer) v.getTag(ViewIds.tag_position);
		if (this.adapter.callback != null) {
			this.adapter.callback.handleEvent(7, position, order);
		}
	
	}

}
