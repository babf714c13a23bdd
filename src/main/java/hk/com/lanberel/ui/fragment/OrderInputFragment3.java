/*
 * Order-entry variant of QuoteOrderInputFragment with no quote streaming of its own. It supplies
 * its own main layout, the shared condition-order layout, a validity filter bound to itself and a
 * default validity list that includes GTC. It sets t1_session to "N" on the models that both
 * createModelForExchange and getDefault return.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.TimeInForceType;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.xml.model.ListFilter.ListFilterInterface;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public class OrderInputFragment3 extends QuoteOrderInputFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// As in OrderInputFragment2, the legacy condition-trade option is set before the base
		// class builds its layout.
		UserPreferences.getInstance().setConditionTradeSetting(UserPreferences.DEFAULT_LEGACY_OPTION);

		View v = super.onCreateView(inflater, container, savedInstanceState);

		return v;
	}

	@Override
	public int getOrderInputMainResourceID() {
		return LayoutIds.orderInputMain3;
	}

	@Override
	public int getOrderInputConditionOrder() {
		return LayoutIds.orderInputConditionOrder;
	}

	@Override
	public final OrderInputOrderModel createModelForExchange(String exchange_code) {
		// The method is final, so a subclass cannot drop the t1_session override; getDefault
		// repeats the same override and has to be kept in step with it.
		OrderInputOrderModel model1 = super.createModelForExchange(exchange_code);

		model1.t1_session = "N";

		return model1;
	}

	@Override
	public OrderInputOrderModel getDefault() {
		OrderInputOrderModel model1 = super.getDefault();

		model1.t1_session = "N";

		return model1;
	}

	@Override
	public ListFilterInterface getOrderValidityFilter() {
		return new OrderInputFragment3GtdFilter(this);
	}
    
    @Override
    public TimeInForceType[] getDefaultOrderValidity(){
       // This replaces the base class's default validity list with one from getDefaultWithGTC.
       return TimeInForceType.getDefaultWithGTC();   
    }
}
