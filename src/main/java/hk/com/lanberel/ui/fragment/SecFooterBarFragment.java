/*
 * Footer bar that listens for the "AYUpdateDisclaimerAction" broadcast through a
 * DisclaimerUpdateReceiver bound to this fragment, and opens the disclaimer address through
 * DialogUtils.openWebPage. The receiver is registered on the global application context in
 * onCreateView and removed in onDestroyView.
 */
package hk.com.lanberel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.LayoutIds;

public class SecFooterBarFragment extends FooterBarFragment {

	private BroadcastReceiver disclaimerReceiver;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		IntentFilter filter = new IntentFilter();
		filter.addAction("AYUpdateDisclaimerAction");

		disclaimerReceiver = new DisclaimerUpdateReceiver(this, (byte) 0);
		// The receiver is registered on the application context, not the activity, so it outlives
		// the view unless onDestroyView unregisters it.
		AppContext.getGlobalContext().registerReceiver(disclaimerReceiver, filter);

		return inflater.inflate(LayoutIds.secFooterBar, container, false);
	}

	@Override
	public void onDestroyView() {
		// The null check and the reset mean the receiver is unregistered at most once, since
		// Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		if (disclaimerReceiver != null) {
			AppContext.getGlobalContext().unregisterReceiver(disclaimerReceiver);
			disclaimerReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void setupViews() {
	}

	@Override
	protected final void openDisclaimer() {
		// When there is no disclaimer address, nothing is opened.
		if (this.getDisclaimerUrl() != null) {
			DialogUtils.openWebPage((Context) this.getActivity(), this.getDisclaimerUrl());
		}
	}
}
