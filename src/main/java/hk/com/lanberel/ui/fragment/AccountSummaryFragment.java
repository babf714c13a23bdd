/*
 * Shows the account summary list built from portfolio responses. When the fragment is about to
 * appear, notifyWillAppear registers it as the session's response callback and UI context and
 * clears the price-streaming callback. It then calls refreshList, which disables the refresh
 * button, re-shows the last adapter and requests the portfolio. The reply comes back
 * asynchronously: onResponse re-enables the button and replaces the adapter, and onError only
 * re-enables the button. notifyWillHide removes the registrations so that replies no longer reach
 * a hidden fragment.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.R;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.AccountSummaryAdapter;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.HashMap;

public final class AccountSummaryFragment extends ExtendedFragment implements
		OnFragmentViewCreatedListener, PriceCallback, ResponseListener {
	private ImageButton refreshButton;
	/**
	 * Stays null until the first portfolio response arrives. Until then refreshList has no adapter
	 * to re-attach, so the list stays empty while the first request is pending.
	 */
	private BaseAdapter adapter = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_account_summary, container, false);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The button is looked up here, not in onCreateView, because getView() returns the
		// inflated root only after onCreateView has returned.
		this.refreshButton = (ImageButton) (getView().findViewById(
				R.id.refresh_button));
		refreshButton.setOnClickListener(new ExtraInfoClickListener(this));
	}

	@Override
	public final void onStart() {
		super.onStart();

		@SuppressWarnings("unused")
		Bundle args = getArguments();
	}

	@Override
	public final void notifyWillAppear() {
		// The session sends replies to one callback at a time, so this fragment has to register
		// itself before requestPortfolio for onResponse and onError to be called.
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext((ExtendedActivity) getActivity());

		// With the callback cleared, no quote updates are delivered to onQuoteUpdate while this
		// screen is shown.
		PriceStreamingManager.getInstance().setCallback(null);

		this.refreshList();
	}

	/**
	 * The refresh button is disabled until a portfolio response or an error re-enables it, so only
	 * one portfolio request is outstanding from this screen at a time.
	 */
	final void refreshList() {
		{
			DialogUtils.getInstance().setViewEnabled(this.refreshButton,
					false);
		}

		// reset list view
		{
			ListView accountSummaryListView = (ListView) getActivity()
					.findViewById(R.id.account_summary_list_view);
			// The previous adapter is re-attached so the rows from the last response stay visible
			// while the new request is pending.
			if (this.adapter != null) {
				accountSummaryListView.setAdapter(this.adapter);
				this.adapter.notifyDataSetChanged();
			}
		}
		// The request returns at once; the result arrives later through onResponse or onError on
		// this fragment.
		TradeRequests.getInstance().requestPortfolio();
	}

	@Override
	public final void notifyWillHide() {
		// Both registrations are cleared so the session no longer calls into this fragment, or
		// uses its activity, while it is hidden.
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);
		PriceStreamingManager.getInstance().setCallback(null);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void setupViews() {
		ThemeResources.applyBorderStyle(
				(TextView) getView().findViewById(R.id.last_updated_label), false, false,
				-1);
	}

	@Override
	public final void onQuoteUpdate(HashMap<Integer, String> quoteUpdateMap) {
		ListView listView = (ListView) getActivity().findViewById(
				R.id.account_summary_list_view);

		AccountSummaryAdapter adapter = new AccountSummaryAdapter();

		String updateData = "---------------- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_EXCHANGE) + " "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_CODE) + " "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_TEXT);

		String timestamp = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_TIMESTAMP);

		String label = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_LABEL);

		updateData = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_SLOT_3);

		updateData = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_SLOT_4);

		updateData = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_SLOT_7);

		updateData = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_SLOT_5);

		updateData = "-- messageReceviedForResponse : "
				+ (String) quoteUpdateMap.get(PriceStreamingManager.FIELD_SLOT_6);
	}

	@Override
	public final void onResponse(XMLApiResponseMessage message) {
		// Only portfolio responses are handled here. Any other message type, or null, leaves the
		// refresh button disabled and the list unchanged.
		if (message != null && message instanceof portfolio_response) {
			{
				DialogUtils.getInstance().setViewEnabled(this.refreshButton,
						true);
			}
			{
				Activity parent = getActivity();
				portfolio_response response = (portfolio_response) (message);
				ListView accountSummaryListView = (ListView) parent
						.findViewById(R.id.account_summary_list_view);

				// A new adapter is built for each response, so the list shows only the latest
				// portfolio and never appends to earlier rows. It is also kept in the field so
				// that refreshList can show it again.
				AccountSummaryAdapter adapter = new AccountSummaryAdapter();
				adapter.appendDataObject(response.toAccountSummaryListEntryArray());
				this.adapter = adapter;
				accountSummaryListView.setAdapter(this.adapter);
				this.adapter.notifyDataSetChanged();

				// The footer timestamp is updated only when the response carries one; otherwise
				// the footer keeps its previous value.
				if (message.getLastUpdated() != null) {
					((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(
							message.getLastUpdated());
				}
			}
		}
	}

	@Override
	public final void onError() {
		{
			// Re-enabling the button on error lets the user retry. The list keeps whatever adapter
			// it last showed.
			DialogUtils.getInstance().setViewEnabled(this.refreshButton,
					true);
		}
	}
}
