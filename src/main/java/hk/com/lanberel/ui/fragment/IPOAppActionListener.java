/*
 * Dialog listener for one IPO application in the list. Whichever dialog button is pressed, it
 * sends a cancelIpo request for that application's exchange code and product code.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

final class IPOAppActionListener implements DialogInterface.OnClickListener {
	final SecIPOAppListFragment fragment;
	private final client_ipo_enq_response_application application;
	
	IPOAppActionListener(SecIPOAppListFragment fragment, client_ipo_enq_response_application application) {
		this.fragment = fragment;
		this.application = application;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TradeRequests.getInstance().cancelIpo(application.exchange_code, application.product_code);
	}
}
