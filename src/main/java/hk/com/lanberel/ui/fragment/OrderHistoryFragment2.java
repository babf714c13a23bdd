/*
 * Order history list that uses a StripedAdapter with cell_order_history rows and handles row
 * actions itself. Each action copies the tapped order into a new OrderInputOrderModel. Action 5
 * then opens the trades screen for the order, 6 opens the order input dialog in mode "1", and 7
 * opens it in mode "2".
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.ui.activity.SecOrderTradesActivity;
import hk.com.lanberel.ui.adapter.OrderHistoryAdapter;
import hk.com.lanberel.ui.adapter.StripedAdapter;
import hk.com.lanberel.ui.fragment.dialog.OrderInputDialogFragment;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

public class OrderHistoryFragment2 extends OrderHistoryFragment {
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_order_history, container, false);
    }
    
    @Override
    protected OrderHistoryAdapter createAdapter() {
        final StripedAdapter historyAdapter = new StripedAdapter();
        historyAdapter.setCellLayoutResourceId(LayoutIds.cell_order_history);
        historyAdapter.setCallback(this);
        return historyAdapter;
    }
    
    @Override
    public final boolean handleEvent(int actionType, int position, Object data) {
        
        order_response_order orderHistoryItem = (order_response_order)data;
        
        OrderInputOrderModel model = new OrderInputOrderModel();
        model.copyFrom((order_response_order) orderHistoryItem);
        
        if (actionType == 5) {
            // cell click: show the trades of the order
            String msg = "ListActionInterface : ACTION_ORDER_HISTORY_CELLCLICK : " + position;
            // The trades screen opens with its back button shown and the left drawer button
            // hidden, and gets the order model as an extra.
            Intent intent = new Intent(this.getActivity(), SecOrderTradesActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
            intent.putExtra(SecOrderTradesActivity.orderInputModelKey, model);
            this.getActivity().startActivity(intent);
        } else if (actionType == 6) {
            // edit the order
            String msg = "ListActionInterface : ACTION_ORDER_HISTORY_ORDEREDIT : " + position;
            
            // Both the edit and cancel actions use the same dialog, told apart only by the mode
            // string passed with the model.
            final OrderInputDialogFragment orderInputFragment = OrderInputDialogFragment.newInstance(model, "1");
            orderInputFragment.show(getFragmentManager(), "");
            
        } else if (actionType == 7) {
            // cancel the order
            String msg = "ListActionInterface : ACTION_ORDER_HISTORY_ORDERCANCEL : " + position;
            
            final OrderInputDialogFragment orderInputFragment = OrderInputDialogFragment.newInstance(model, "2");
            orderInputFragment.show(getFragmentManager(), "");            
        }
        
        return true;
    }
    
    @Override
    public final void setupViews() {
        
    }
}
