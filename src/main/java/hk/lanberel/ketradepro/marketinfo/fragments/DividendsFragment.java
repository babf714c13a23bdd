/*
 * Shows a paged dividend list with a stock-code search box. refreshMarketInfo loads page 1 through
 * DividendsFirstPageListener. Tapping the footer row loads the next page through
 * DividendsItemClickListener and DividendsNextPageListener, which append to dividendItems. The
 * package-visible fields are the state those listeners read and write: pageNumber, hasMore and the
 * loading flag that lets only one page request run at a time.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.marketinfo.adapter.DividendListAdapter;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.util.ArrayList;

public final class DividendsFragment extends BaseMarketFragment {
	private ListView listView;
	EditText searchEditText;
	/**
	 * The last page loaded; reset to 1 on refresh and advanced only when a next-page request
	 * succeeds.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	DividendListAdapter adapter;
	ArrayList<Dividend> dividendItems = new ArrayList<>();
	boolean hasMore;
	/**
	 * True while a page request is pending; every listener clears it on both success and failure.
	 */
	boolean loading;
	Dividends dividends;

	public static DividendsFragment newInstance() {
		DividendsFragment fragment = new DividendsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.dividends, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(IdRes.list);
		adapter = new DividendListAdapter(dividendItems, hasMore, false, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DividendsItemClickListener(this));
		searchEditText = (EditText) view.findViewById(IdRes.search_edit_text);
		AppContext.setEditTextFilterDigitAndLetter(searchEditText);
		searchEditText.setOnFocusChangeListener(new DividendsFocusListener(this));
		searchEditText.setOnEditorActionListener(new DividendsEditorListener(this));
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Loads only while the list is empty, so coming back to the tab keeps the pages already
		// fetched.
		if (dividendItems.size() == 0) {
			refreshMarketInfo();
		}
	}

	@Override
	public void refreshMarketInfo() {
		// Ignored while any page request is pending, so a refresh cannot overlap a next-page load.
		if (!loading) {
			pageNumber = 1;
			loading = true;
			DividendsRequest request = new DividendsRequest(pageNumber, pageSize);
			getSpiceManager().execute(request, new DividendsFirstPageListener(this, request));
		}
	}

	@Override
	public void reloadData() {
		adapter.setItemsWithFooter(dividendItems, hasMore);
	}
}
