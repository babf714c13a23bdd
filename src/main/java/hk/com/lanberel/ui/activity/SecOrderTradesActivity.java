/*
 * Shows one order's details and its trade list. onCreate reads an OrderInputOrderModel from the
 * intent, binds it through an OrderDetailHolder onto the header and detail views, enables edit and
 * cancel according to what OrderUtils allows for that order, and gives the model to an
 * OrderTradeListAdapter for the list.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.adapter.OrderDetailHolder;
import hk.com.lanberel.ui.adapter.OrderTradeListAdapter;
import hk.com.lanberel.ui.fragment.dialog.DialogCallback;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public class SecOrderTradesActivity extends ExtendedActivity implements DialogCallback{

	/**
	 * Intent extra key for the order model. The intent must carry it, because onCreate reads it
	 * without a null check.
	 */
	public static String orderInputModelKey = ExtendedApplication.getAppContext().getPackageName() + ".ORDER_INPUT_MODEL";

	/**
	 * Set once in onCreate and shared by the holder and the trade adapter.
	 */
	OrderInputOrderModel orderInputModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderInputModel = (OrderInputOrderModel) this.getIntent().getExtras().get(orderInputModelKey);

		// Listeners are attached before the enabled state is set below. A disabled button receives
		// no clicks, so the listeners only fire once the button is enabled.
		findViewById(ViewIds.edit_button).setOnClickListener(new SecOrderTradesFirstListener(this));

		findViewById(ViewIds.cancel_button).setOnClickListener(new SecOrderTradesSecondListener(this));

		OrderDetailHolder holder = new OrderDetailHolder();
		holder.order = orderInputModel;
		holder.exchangeProductText = (TextView) findViewById(ViewIds.header_name_text);
		holder.statusText = (TextView) findViewById(ViewIds.header_value_text);
		holder.quantityPriceText = (TextView) findViewById(ViewIds.header_detail_text);
		holder.execQtyText = (TextView) findViewById(ViewIds.exec_qty_text);

		holder.orderTypeText = (TextView) findViewById(ViewIds.order_type_text);
		holder.validityText = (TextView) findViewById(ViewIds.validity_text);
		holder.orderNoText = (TextView) findViewById(ViewIds.order_no_text);
		holder.updatedTimeText = (TextView) findViewById(ViewIds.updated_time_text);
		holder.holdConditionText = (TextView) findViewById(ViewIds.hold_condition_text);
		holder.t1SessionText = (TextView) findViewById(ViewIds.t1_session_text);

		holder.execPriceText = (TextView) findViewById(ViewIds.exec_price_text);
		// The outstanding quantity is shown in the header's change text slot.
		holder.outstandQtyText = (TextView) findViewById(ViewIds.header_change_text);

		holder.holdIcon = (ImageView) findViewById(ViewIds.hold_icon);
		holder.rowView = findViewById(ViewIds.row_view);
		holder.container = (ViewGroup) findViewById(ViewIds.detail_container);
		Button editButton = (Button) findViewById(ViewIds.edit_button);
		Button cancelButton = (Button) findViewById(ViewIds.cancel_button);

		// Every holder field, including order, is set before these two calls.
		holder.clearFields();
		holder.bindOrder();

		boolean enableEdit = OrderUtils.getInstance().isEditOrderSupported(holder.order);
		boolean enableCancel = OrderUtils.getInstance().isOrderActive(holder.order);

		// A disabled button is also dimmed to half opacity. For example, an order that is not
		// active gets a faded cancel button that cannot be clicked.
		editButton.setEnabled(enableEdit);
		if (enableEdit){
			editButton.setAlpha(1.0f);
		}
		else{
			editButton.setAlpha(0.5f);
		}

		cancelButton.setEnabled(enableCancel);
		if (enableCancel){
			cancelButton.setAlpha(1.0f);
		}
		else{
			cancelButton.setAlpha(0.5f);
		}

		//List View
		ListView tradeListView = (ListView) this.findViewById(ViewIds.trade_list);

		OrderTradeListAdapter tradeListAdapter = new OrderTradeListAdapter();
		tradeListAdapter.setDataObject(orderInputModel);


		String tradesMessage = "orderInputOrderModel : " + orderInputModel.trades;

		if (orderInputModel.trades != null) {
			String tradesSizeMessage = "orderInputOrderModel : " + orderInputModel.trades.size();
		}

		// The adapter receives the whole order model rather than only its trades, and
		// notifyDataSetChanged asks the list to redraw.
		tradeListView.setAdapter(tradeListAdapter);
		tradeListAdapter.notifyDataSetChanged();
	}

	@Override
	public void initViews() {

	}

	@Override
	public boolean handleEvent(int id, int action, Object object) {
		return false;
	}

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_sec_order_trades;
	}

	@Override
	public void onError() {
		// Any error closes this screen.
		finish();
	}
}
