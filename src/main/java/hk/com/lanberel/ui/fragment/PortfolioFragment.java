/*
 * Portfolio screen. While visible it is the session's callback and UI context: notifyWillAppear
 * attaches a click listener and any earlier adapter to the list, then requests the portfolio. A
 * portfolio_response coming into onResponse is validated, and its product positions fill a new
 * adapter. updateSummary writes four totals, each followed by the base currency, and colours the
 * profit/loss by its sign. The footer then shows the update time if the reply carries one. Quote
 * updates and errors are ignored.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.FormatUtils;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.PortfolioListAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.HashMap;

public class PortfolioFragment extends ExtendedFragment implements OnFragmentViewCreatedListener, PriceCallback, ResponseListener {
	// For Adapter
	protected PortfolioListAdapter adapter = null;

	// For List View
	protected ListView listView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// NOTE: Views are not configured and populated here.
		View viewP = inflater.inflate(LayoutIds.portfolio_fragment, container, false);
		return viewP;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.getActivity();
	}

	@Override
	public void onStart() {
		super.onStart();

		this.getArguments();
	}

	@Override
	public final void notifyWillAppear() {
		// As other extended fragments also receive responses,
		// we need to explicitly assign this one as the receiver
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext(
				(ExtendedActivity) this.getActivity());

		// The list is looked up in the activity's view tree, not in this fragment's own view; a
		// null result skips both the click listener and the adapter.
		ListView lv = (ListView) this.getActivity().findViewById(
				ViewIds.list_view);

		if (lv != null) {

			OnItemClickListener listener = new ListItemClickListener(this);
			lv.setOnItemClickListener(listener);

			// Attaching the adapter from the last response shows the old rows until the next
			// portfolio reply replaces them.
			if (adapter != null) {
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

		// A fresh portfolio request goes out each time the fragment is about to appear.
		TradeRequests.getInstance().requestPortfolio();

	}

	@Override
	public final void notifyWillHide() {
		// Disconnect trade from this fragment
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void setupViews() {

		// Populate and style view components according to visual design
		TextView tv;

		tv = (TextView) this.getView().findViewById(ViewIds.header_text);
		ThemeResources.applyBorderStyle(tv, false, false, -1);

	}

	@Override
	public final void onQuoteUpdate(HashMap<Integer, String> product) {
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onResponse(XMLApiResponseMessage responseMessage) {
		if (responseMessage != null && responseMessage instanceof portfolio_response) {

			this.getActivity();

			portfolio_response response = (portfolio_response) responseMessage;
			response.validate();

			ListView listView = (ListView) this.getView().findViewById(
					ViewIds.list_view);

			// A new adapter is built for each reply but is kept and attached only when product_pos
			// is present; otherwise the list keeps its previous adapter.
			PortfolioListAdapter rowAdapter = createAdapter();

			if (response.product_pos != null) {

				rowAdapter.setDataObject(response.product_pos);
				this.adapter = rowAdapter;
				listView.setAdapter(rowAdapter);
				rowAdapter.notifyDataSetChanged();
			}

			// The summary is updated even when the reply has no positions.
			updateSummary(response);

			// The update time is shown only when the reply has one, and the cast needs the host to
			// be an ExtendedActivity.
			if (responseMessage.getLastUpdated() != null) {
				((ExtendedActivity) this.getActivity()).getFooterBarFragment().setLastUpdated(
						responseMessage.getLastUpdated());
			}
		}
	}

	/**
	 * Public and not final, so a subclass can override it to supply its own adapter type for the
	 * rows.
	 */
	public PortfolioListAdapter createAdapter() {
		return new PortfolioListAdapter();
	}

	protected void updateSummary(portfolio_response response) {
		// calculate runs first, before any of the response's fields are read here.
		response.calculate();

        String baseSign = SessionManager.getInstance().getBaseCCY();

        String avail_pp = response.avail_pp;
        String avail_prev_pp = response.avail_prev_pp;
        String pandlStr = response.pl;

         double total_asset = response.total_equity;

        TextView today = (TextView) this.getView().findViewById( ViewIds.avail_pp_text);
        TextView yesterday = (TextView) this.getView().findViewById(ViewIds.avail_prev_pp_text);
        TextView pandl = (TextView) this.getView().findViewById(ViewIds.pl_text);
        TextView total_equity = (TextView) this.getView().findViewById( ViewIds.total_equity_text);

        // Each total is written only if its view exists in the layout, in the form "<number>
        // <currency>".
        if(today != null){
            today.setText(String.format("%s %s",
                    FormatUtils.formatNumber(avail_pp), baseSign));
        }

        if(yesterday != null){
            yesterday.setText(String.format("%s %s",
                    FormatUtils.formatNumber(avail_prev_pp), baseSign));
        }

        if(pandl != null){
            pandl.setText(String.format("%s %s",
                    FormatUtils.formatNumber(pandlStr), baseSign));
        }

        if(total_equity != null){
            total_equity.setText(String.format("%s %s",
                    FormatUtils.formatNumber(CommonUtils.formatSigned3Value(total_asset)), baseSign));
        }

        // Profit/loss value decides the text colour; unparsable values count as zero
        float pandlStrInt  = 0.0f ;
        try {
            String log = "pandlStrInt : "+pandlStrInt + " ----- " + pandlStr;
            // A null pl makes parseFloat throw NullPointerException, which is caught as well, so
            // the value stays 0.
            pandlStrInt = Float.parseFloat(pandlStr);
            log = "pandlStrInt : "+pandlStrInt + " ----- " + pandlStr;
        } catch (Exception e) {
        }

        if( pandl == null){
            return;
        }
        // UP_MINIMM works as a band around zero: 0.5 gets the up colour, -0.5 gets the down
        // colour, and 0 or an unparsable value falls between them.
        if( pandlStrInt > UP_MINIMM){
            pandl.setTextColor(ThemeResources.getInstance().getUpTextColour());
        } else if( pandlStrInt < -UP_MINIMM){
            pandl.setTextColor(ThemeResources.getInstance().getDownTextColour());
        } else {
            // In the neutral case the current colour is set again, so a colour left from an
            // earlier reply stays in place.
            pandl.setTextColor(pandl.getCurrentTextColor());
        }

	}

	@Override
	public boolean handleEvent(int action, int param, Object extra) {
		// Every action returns true; case 3 sets true as well, so the result never depends on
		// action or param.
		boolean processed = true;

		switch (action) {
		case 3:
			String log = "accportfolio ACTION_ACCOUNTPORTFOLIO_CELLCLICK " + param;

			processed = true;
			break;
		}

		return processed;
	}
	
	/**
	 * Values within plus or minus 1e-12 count as neither up nor down.
	 */
	private final static double UP_MINIMM = 1e-12;
	
}
