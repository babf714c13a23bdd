/*
 * Shows order history inline with striped rows, reusing the parent fragment's logic with a compact
 * cell layout and the list header hidden.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import hk.com.lanberel.R;
import hk.com.lanberel.ui.adapter.OrderHistoryAdapter;
import hk.com.lanberel.ui.adapter.StripedAdapter;

public class SecInlineOrderHistoryFragment extends OrderHistoryFragment2 {
	@Override
	protected final OrderHistoryAdapter createAdapter() {
		StripedAdapter stripedAdapter = new StripedAdapter();
		stripedAdapter.setCellLayoutResourceId(R.layout.sec_inline_order_history_cell);
		stripedAdapter.setCallback(this);
		stripedAdapter.setEnableCellEvent(false);
		
		return stripedAdapter;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any failure here, such as a layout without the header view, is ignored so the list still
		// shows.
		try {
			View v = getView().findViewById(R.id.order_history_header);
			v.setVisibility(View.GONE);
		} catch (Throwable ex) {}

	}
}
