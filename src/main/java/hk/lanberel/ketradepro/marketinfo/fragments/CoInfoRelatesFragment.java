/*
 * Lists stocks related to the current one in a ListView whose title and two column labels depend
 * on relatedType; only 3 and 4 set them, and any other value keeps the layout's own text.
 * refreshMarketInfo sends a CoInfoRelatesRequest with the type and code, and CoInfoRelatesListener
 * rebuilds the shared items list before calling reloadData, which hands it to the adapter.
 * relatedType has to be set before onViewCreated for the labels to match. The adapter exists only
 * after onViewCreated.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.ColorRes;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.adapter.CoInfoRelatedAdapter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoRelatesRequest;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

import java.util.ArrayList;

public final class CoInfoRelatesFragment extends BaseMarketFragment implements StockCodeTarget {
	private ListView listView;
	private CoInfoRelatedAdapter adapter;
	private TextView titleView;
	private TextView firstLabelView;
	private TextView secondLabelView;
	private String stockCode;
	CoInfoRelates relates;
	/**
	 * The same list object is given to the adapter at creation; the listener and refreshMarketInfo
	 * clear and refill it in place rather than replacing it.
	 */
	ArrayList<CoInfoRelatedItem> items = new ArrayList<>();
	/**
	 * Sent with every request; the default 0 matches neither label branch in onViewCreated.
	 */
	private int relatedType;

	public int getRelatedType() {
		return relatedType;
	}

	public void setRelatedType(int relatedType) {
		this.relatedType = relatedType;
	}

	/**
	 * Builds the fragment with an empty arguments bundle; the related type is supplied afterwards
	 * through setRelatedType.
	 */
	public static CoInfoRelatesFragment newInstance() {
		CoInfoRelatesFragment fragment = new CoInfoRelatesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.co_info_relates, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView = (TextView) view.findViewById(IdRes.relates_title);
		firstLabelView = (TextView) view.findViewById(IdRes.relates_first_label);
		secondLabelView = (TextView) view.findViewById(IdRes.relates_second_label);

		titleView.setTextColor(getResources().getColor(ColorRes.relates_title));

		if (relatedType == 3) {
			titleView.setText(StringRes.related_type3_title);
			firstLabelView.setText(StringRes.related_type3_first_label);
			secondLabelView.setText(StringRes.related_type3_second_label);
		} else if (relatedType == 4) {
			titleView.setText(StringRes.related_type4_title);
			firstLabelView.setText(StringRes.related_type4_first_label);
			secondLabelView.setText(StringRes.related_type4_second_label);
		}

		listView = (ListView) view.findViewById(IdRes.list);
		adapter = new CoInfoRelatedAdapter(items);
		listView.setAdapter(adapter);
	}

	@Override
	public void setStockCode(String stockCode) {
		// Refreshes only on a changed code; a null on either side always counts as a change.
		if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
			this.stockCode = stockCode;
			refreshMarketInfo();
		}
	}

	public void dispatchStock(Stock stock) {
		if (getParentFragment() instanceof MarketInfoFragment2) {
			((MarketInfoFragment2) getParentFragment()).setStock(stock);
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshMarketInfo();
	}

	@Override
	public void refreshMarketInfo() {
		if (InputValidator.isValidStockCode(stockCode)) {
			// With an invalid code the rows are cleared at once instead of waiting for a reply.
			getSpiceManager().execute(new CoInfoRelatesRequest(relatedType, stockCode), new CoInfoRelatesListener(this));
		} else {
			relates = null;
			items.clear();
			reloadData();
		}
	}

	@Override
	public void reloadData() {
		// Needs onViewCreated to have run, since that is where adapter is created.
		adapter.setItems(items);
	}
}
