/*
 * Handles taps on rows of OrderHistoryFragment's order list by reading the tapped
 * order_response_order from the adapter and building a description string from its exchange and
 * product codes.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import hk.com.lanberel.xml.model.order_response_order;

final class OrderItemClickListener implements AdapterView.OnItemClickListener
{
    final OrderHistoryFragment fragment;

    OrderItemClickListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The cast assumes the adapter's items are order_response_order; a wrong type or a
            // null item throws, and the stack trace is printed instead of crashing.
            order_response_order order = (order_response_order) parent.getAdapter().getItem(position);
            final String st = "order_response_order : "+order.exchange_code+":"+order.product_code;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

    }
}
