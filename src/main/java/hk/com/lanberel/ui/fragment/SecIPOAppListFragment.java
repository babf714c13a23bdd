/*
 * Shows the IPO master list and the client's IPO applications, each in its own ListView with an
 * empty view. notifyWillAppear makes this fragment the SessionManager callback and asks
 * TradeRequests for both lists. onResponse routes each reply by its type to the matching adapter,
 * and a plain response with status "0" schedules a refresh task one second later. handleEvent
 * opens IPOAppActivity for event 4 and asks for confirmation before cancelling an application for
 * event 10. notifyWillHide clears the callback and UI context.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.IPOAppActivity;
import hk.com.lanberel.ui.adapter.ClientIpoAdapter;
import hk.com.lanberel.ui.adapter.IpoAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_ipo_enq_response;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;

public class SecIPOAppListFragment extends ExtendedFragment implements OnFragmentViewCreatedListener, ResponseListener {

	/**
	 * The inflated layout is kept across view recreation, so the lists, adapters and data survive
	 * when the fragment's view is rebuilt.
	 */
	private View rootView;
	protected ipo_master_enq_response masterEnquiryResponse = null;
	protected ArrayList<ipo_master_enq_response_ipo> ipoList = null;
	protected IpoAdapter ipoListAdapter = null;
	protected ListView ipoListView = null;
	protected ArrayList<client_ipo_enq_response_application> applicationList = null;

	protected ClientIpoAdapter applicationListAdapter = null;
	protected ListView applicationListView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A reused root may still belong to its previous container; it is detached first because
		// Android throws IllegalStateException when a view that already has a parent is added
		// again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(LayoutIds.secIpoAppList, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String tag = "onActivityCreated" + this.getClass().getSimpleName();

		Activity context = this.getActivity();

		ipoListView = (ListView) this.getView().findViewById(ViewIds.ipoList);

		if (ipoListView != null) {
			tag = "onActivityCreated __listView" + this.getClass().getSimpleName();

			// On a reused layout the ListView still holds its empty view, so the placeholder is
			// inflated and added to the list's parent only the first time.
			View emptyView = ipoListView.getEmptyView();
			if (emptyView == null) {
				emptyView = context.getLayoutInflater().inflate(LayoutIds.listEmptyView, null);
				((ViewGroup) ipoListView.getParent()).addView(emptyView);
			}

			ipoListView.setEmptyView(emptyView);

			// Adapters are created only once, so rows already loaded reappear when the view is
			// rebuilt.
			if (ipoListAdapter == null) {
				ipoListAdapter = new IpoAdapter();
			}

			ipoListView.setAdapter(ipoListAdapter);

			ipoListAdapter.setCallback(this);
		}

		applicationListView = (ListView) this.getView().findViewById(ViewIds.ipoApplicationList);

		if (applicationListView != null) {
			tag = "onActivityCreated __listView" + this.getClass().getSimpleName();

			View emptyView = applicationListView.getEmptyView();
			if (emptyView == null) {
				emptyView = context.getLayoutInflater().inflate(LayoutIds.listEmptyView, null);
				((ViewGroup) applicationListView.getParent()).addView(emptyView);
			}

			applicationListView.setEmptyView(emptyView);

			if (applicationListAdapter == null) {
				applicationListAdapter = new ClientIpoAdapter();
			}

			applicationListView.setAdapter(applicationListAdapter);

			applicationListAdapter.setCallback(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.getArguments();
	}

	@Override
	public final void notifyWillAppear() {

		Activity context = this.getActivity();

		// The callback and UI context are set before either request is sent, so both replies reach
		// onResponse; the replies may arrive in either order because they are told apart by type.
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext((ExtendedActivity) this.getActivity());

		TradeRequests.getInstance().requestIpoMaster();

		TradeRequests.getInstance().requestIpoEnquiry();
	}

	@Override
	public final void notifyWillHide() {
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public final void setupViews() {

	}

	@Override
	public final void onResponse(XMLApiResponseMessage content) {

		if (content != null && content instanceof ipo_master_enq_response) {

			// The whole master response is kept because handleEvent passes it to IPOAppActivity
			// along with the selected IPO.
			this.masterEnquiryResponse = (ipo_master_enq_response) content;
			this.ipoList = ((ipo_master_enq_response) content).getEIPO();
			if (ipoList != null) {
				String debugMsg = "currentIPOMasterData " + ipoList.size();

			}

			// update UI
			if (ipoListView != null && ipoListAdapter != null && ipoList != null) {

				// The adapter is only updated once a list has arrived; a null IPO list leaves the
				// previous rows in place.
				ipoListAdapter.setDataObject(ipoList);
				ipoListAdapter.notifyDataSetChanged();
			}

			// The footer timestamp changes only when the reply carries one.
			if (content.getLastUpdated() != null) {
				((ExtendedActivity) this.getActivity()).getFooterBarFragment().setLastUpdated(content.getLastUpdated());
			}
		} else if (content != null && content instanceof client_ipo_enq_response) {

			this.applicationList = (ArrayList<client_ipo_enq_response_application>) ((client_ipo_enq_response) content).application;

			if (applicationListView != null && applicationListAdapter != null && applicationList != null) {
				applicationListAdapter.setDataObject(applicationList);
				applicationListAdapter.notifyDataSetChanged();
			}

			if (content.getLastUpdated() != null) {
				((ExtendedActivity) this.getActivity()).getFooterBarFragment().setLastUpdated(content.getLastUpdated());
			}
		} else if (content instanceof response) {
			// Only a plain response with status "0" triggers the delayed refresh; other statuses,
			// and replies of any other type, are ignored.
			if ("0".equals(((XMLApiResponseMessage) content).status)) {
				AppContext.postDelayed2(new RefreshIPOAppListTask(this), 1000);
			}
		}
	}

	@Override
	public final void onError() {
	}

	@Override
	public final boolean handleEvent(int eventType, int arg, Object data) {

		// The data must be an ipo_master_enq_response_ipo. masterEnquiryResponse is null if the
		// master reply has not arrived yet, and it is passed on as it is.
		if (eventType == 4) {
			// open the application page for the selected IPO
			Intent intent = new Intent(getActivity(), IPOAppActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
			// The content address comes from the user's session settings.
			intent.putExtra(IPOAppActivity.contentUrlKey, SessionManager.getInstance()
					.getUserSetting().getMobileIPODisclaimerURL());
			intent.putExtra(SecIPOApplicationFragment.ipoAppExtraKey, (ipo_master_enq_response_ipo) data);
			intent.putExtra(SecIPOApplicationFragment.ipoExtraKey, this.masterEnquiryResponse);
			this.getActivity().startActivity(intent);

		} else if (eventType == 10) {
			// ask to cancel an applied IPO
			client_ipo_enq_response_application dataObject = (client_ipo_enq_response_application) data;

			String debugMessage = "ACTION_IPOAPPLIED_CANCEL : " + arg + " "
					+ dataObject.exchange_code + " " + dataObject.product_code;

			// A product "00700" named "ABC" gives "00700 ABC", which is then inserted into the
			// localized confirmation template.
			String msg = String.format("%s %s", dataObject.product_code, dataObject.name);

			msg = String.format(ExtendedApplication.getAppContext()
					.getString(StringIds.ipoCancelConfirm), msg);

			// IPOAppActionListener is handed the selected application, so confirming the dialog
			// acts on that row.
			DialogUtils.getInstance().showConfirmDialog(
					getActivity(), msg,
					new IPOAppActionListener(this, dataObject));

		}

		// Every event is reported as handled, including types other than 4 and 10.
		return true;
	}
}
