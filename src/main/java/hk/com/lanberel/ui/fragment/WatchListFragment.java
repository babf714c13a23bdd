/*
 * Shows the user's watchlist in a drag-sortable list and keeps its prices current from the
 * streaming price feed. notifyWillAppear loads the entries and then calls refreshList, which binds
 * them to the adapter, replays cached quotes and registers each product for quote updates. In
 * securities mode the entries are grouped by exchange and exchangeIndex picks one exchange;
 * otherwise the full list is shown. onQuoteUpdate copies incoming fields into the matching entry
 * and rebinds its visible row, and notifyWillHide drops the price callback. Edit mode swaps the
 * control bars and pauses quote updates and exchange switching, while handleEvent handles row taps
 * and deletions.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.R;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.device.WatchlistManager;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.ui.BorderDrawable;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.adapter.WatchlistAdapter;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;

import java.util.ArrayList;
import java.util.HashMap;

public class WatchListFragment extends ExtendedFragment implements OnFragmentViewCreatedListener,
		
		PriceCallback,
				ResponseListener {
	
	/**
	 * While true, onQuoteUpdate leaves entries untouched and the editing controls are shown.
	 */
	protected boolean editing = false;
	
	/**
	 * showControls is always set to the opposite of editing, and onExchangeSelected checks it to
	 * ignore exchange changes while editing. Exceptions, such as a missing view or a missing
	 * adapter, are printed and skipped.
	 */
	protected final void setEditMode(boolean enabled) {
		try{
			editing = enabled;
			if (editing){
				showControls = false;
				getView().findViewById(R.id.watchlist_normal_controls).setVisibility(View.INVISIBLE);
				getView().findViewById(R.id.watchlist_editing_controls).setVisibility(View.VISIBLE);
			} else{
				showControls = true;
				getView().findViewById(R.id.watchlist_normal_controls).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.watchlist_editing_controls).setVisibility(View.INVISIBLE);
			}
			
			
			watchlistAdapter.setEditing(enabled);
			
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_watchlist, container, false);
	}
	
	/**
	 * Index into exchangeObj of the exchange shown in securities mode; getDataAndGroupData resets
	 * it to 0 when it is out of range.
	 */
	protected int exchangeIndex = 0;
	
	boolean showControls = true;
	
	/**
	 * Handles drops in the drag-sortable list and is attached to listView in onActivityCreated.
	 */
	private DragSortListView.DropListener dropListener = new WatchlistDragListener(this);
	
	/**
	 * The entries currently shown. This is null before loading, or in securities mode when the
	 * watchlist has no exchanges.
	 */
	protected ArrayList<WatchlistEntryModel> listData = null;
	protected ArrayList<String> exchangeObj = null;
	
	/**
	 * Factory hook so that subclasses can supply their own adapter type.
	 */
	public WatchlistAdapter createAdapter() {
		return new WatchlistAdapter();
	}
	
	protected WatchlistAdapter watchlistAdapter = null;
	
	protected ListView listView = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String TAG = "onActivityCreated" + this.getClass().getSimpleName();
		
		
		// The fragment starts in normal mode, with the normal controls visible.
		setEditMode(false);
		
		try {
			ImageButton priceRefreshButton = (ImageButton) getView().findViewById(R.id.watchlist_price_refresh_button);
			if (priceRefreshButton != null) {
				// The manual refresh button appears only when HKEX is a streaming exchange.
				if (SessionManager.getInstance().isStreamingExchange("HKEX")){
					priceRefreshButton.setVisibility(View.VISIBLE);
					priceRefreshButton.setOnClickListener(new WatchlistRefreshClickListener(this));
				} else {
					priceRefreshButton.setVisibility(View.GONE);
				}
			}
			
			getView().findViewById(R.id.watchlist_normal_controls).setOnClickListener(new WatchlistReloadClickListener(this));
			getView().findViewById(R.id.watchlist_editing_controls).setOnClickListener(new WatchlistOrderClickListener(this));
			
		}catch (Exception e) {}
		
		listView = (ListView) getView().findViewById(R.id.watchlist_list_view);
		
		if (listView != null) {
			
			// The cast fails if the layout's list is not a DragSortListView. That failure is
			// printed, and the list then works without drop handling.
			try{ 
				((DragSortListView)listView).setDropListener(
						dropListener);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			String listViewTag = "onActivityCreated __listView" + this.getClass().getSimpleName();
			
			// An existing adapter, and the data already set on it, is kept if this method runs
			// again.
			if (watchlistAdapter == null) {
				watchlistAdapter = createAdapter();
			}
			
			watchlistAdapter.setCallback(this);
			
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Bundle args = getArguments();
		
	}
	

	protected ArrayList<Integer> subList = null;
	
	public final void loadWatchlist(){
		// load data
		
		try{
			if (SessionManager.getInstance().getUserSetting()
					.isSecuritiesMode()) {
				getDataAndGroupData();
				
			} else {
				listData = (ArrayList<WatchlistEntryModel>) WatchlistManager
						.getInstance().getWatchList().item;
			}
		}catch (Throwable ex) {
			ex.printStackTrace();
		}
		
	}
	

	public final void refreshList(){
		// The adapter is attached only on the first call; later calls just swap in listData and
		// notify the adapter.
		if (listView != null && watchlistAdapter != null) {
			watchlistAdapter.setDataObject(listData);
			if (listView.getAdapter() == null){
				listView
						.setAdapter(watchlistAdapter);
			}
			
			watchlistAdapter.notifyDataSetChanged();
		}
		
		if (listData != null) {
			// The callback is registered before the loop so that later streamed ticks also reach
			// onQuoteUpdate.
			PriceStreamingManager.getInstance().setCallback(this);
			
			for (int i = 0; i < listData.size(); i++) {
				WatchlistEntryModel entry = listData.get(i);
				
				HashMap<Integer, String> quote = PriceStreamingManager.getInstance()
						.getCachedQuote(entry.exchange_code, entry.product_code);

				
				// Cached quotes are fed through onQuoteUpdate so rows show known prices before any
				// new tick arrives.
				if (quote != null) {
					onQuoteUpdate(quote);
				}
				
				// Register watchlist items for subscription
				String TAG = "\u2248 1 : " + this.getClass() + entry.exchange_code + " " + entry.product_code;
				
				// Every entry is registered for quote updates on each refresh.
				TradeRequests.getInstance().registerProductCodeQuote(
						entry.exchange_code,
						entry.product_code, true);
				
				TAG = "keep_alive WatchListFragment_willAppear 2 : " + this.getClass()
						+ entry.exchange_code + " " + entry.product_code;
				
			}
		}
	}

	@Override
	public void notifyWillAppear() {
		
		
		PriceStreamingManager.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);
		
		// Loading must come before refreshList, which binds whatever listData holds at that
		// moment.
		loadWatchlist();
		refreshList();
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Stops quote updates from reaching this fragment while it is hidden; refreshList registers it
	 * again on the next notifyWillAppear.
	 */
	@Override
	public final void notifyWillHide() {
		// clean reference
		PriceStreamingManager.getInstance().setCallback(null);
		TradeRequests.getInstance().registerAllPrices();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Ignored in edit mode; otherwise it switches to the exchange at the given index, regroups the
	 * entries and redraws the list.
	 */
	public final void onExchangeSelected(int index) {
		
		if (!showControls)
			return ;
		
		
		exchangeIndex = index;
		
		getDataAndGroupData();
		
		watchlistAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Builds exchangeObj from the watchlist and sets listData to the entries of the selected
	 * exchange, with subList holding the indexes 0 to size−1. For example, with 3 exchanges and
	 * exchangeIndex 5, the index resets to 0 and the first exchange is shown. watchlistAdapter
	 * must already exist.
	 */
	public void getDataAndGroupData(){
		exchangeObj = WatchlistManager.getInstance()
				.getExchangeInWatchlist();
		
		subList = new ArrayList<Integer>();
		for (int i = 0; i < exchangeObj.size(); i++) {
			subList.add(i);
		}
		
		String TAG = "getDataAndGroupData()" + exchangeObj.size();
		if (exchangeObj.size() == 0) {
			listData = null;
			
		} else {
			
			if (exchangeIndex >= exchangeObj.size()) {
				exchangeIndex = 0;
			}
			
			listData = (ArrayList<WatchlistEntryModel>) WatchlistManager
					.getInstance()
					.filterByExchange(exchangeObj.get(exchangeIndex)).item;
			
		}
		
		watchlistAdapter
		.setDataObject(listData);
		
	}
	
	/**
	 * Returns null, after printing the exception, when exchangeObj is null or exchangeIndex is out
	 * of range.
	 */
	public String getCurrentExchagne() {
		String exchange_code = null;
		try{
			exchange_code = exchangeObj
					.get(exchangeIndex);
		} catch (Throwable ex){
			ex.printStackTrace();
		}
		return exchange_code;
	}

	@Override
	public void setupViews() {
		TextView _headerTextView = (TextView) getView()
				.findViewById(R.id.watchlist_header_text);
		
		if (_headerTextView != null){
			Drawable originalDrawable = _headerTextView.getBackground();
			
			// Only a plain colour background is replaced. The replacement is a BorderDrawable
			// filled with the theme's main colour, with edge flags true, true, false, false.
			if (originalDrawable instanceof ColorDrawable) {
				
				int color = ((ColorDrawable) originalDrawable).getColor();
				
				String TAG = "LoginFragment _headerTextView " + "argb"
						+ Color.alpha(color) + " " + Color.red(color) + " "
						+ Color.green(color) + " " + Color.blue(color);
				
				BorderDrawable bd = new BorderDrawable();
				bd.setFillColor(ThemeResources.getInstance().getMainColor());
				bd.setEdgeVisibility(true, true, false, false);
				_headerTextView.setBackgroundDrawable(bd);
			}
		}
		
	}
	
	@Override
	public final void onResponse(XMLApiResponseMessage response) {
		if (response != null && response instanceof portfolio_response) {
			getActivity();
		}
	}
	
	@Override
	public final void onError() {
	}
	
	@Override
	public void onQuoteUpdate(HashMap<Integer, String> data) {
		String exchange_code = (String) data
				.get(PriceStreamingManager.FIELD_EXCHANGE);
		String product_code = (String) data.get(PriceStreamingManager.FIELD_CODE);
		
		// Updates are skipped while editing so that streamed data does not change rows that are
		// being reordered.
		if (listData != null && !editing) {
			
			for (int i = 0; i < listData.size(); i++) {
				WatchlistEntryModel entry = this.listData.get(i);
				// Only the first matching entry is updated, because the method returns right after
				// it.
				if (entry.isSameProduct(exchange_code, product_code)) {
					entry.product_name = data
							.get(PriceStreamingManager.FIELD_TEXT);
					entry.nominal = data.get(
							PriceStreamingManager.FIELD_LABEL);
					entry.prev_close = data
							.get(PriceStreamingManager.FIELD_SLOT_3);
					entry.volume = data
							.get(PriceStreamingManager.FIELD_SLOT_7);
					entry.calcuate();
					
					// Rebind the row only while it is on screen
					if (listView.getFirstVisiblePosition() <= i
							&& listView.getLastVisiblePosition() >= i) {
						
						// Rebinds the existing row view in place instead of redrawing the whole
						// list. The child index is the position minus the first visible position;
						// for example, entry 12 with row 10 first on screen is child 2.
						listView.getAdapter().getView(i,
								listView.getChildAt(i - listView.getFirstVisiblePosition()), listView);
						
					}
					
					return;
					
				}
			}
			
		}
		
	}
	@Override
	public final boolean handleEvent(int eventType, int position, Object data) {
		// 1: cell click, 2: delete
		if (1 == eventType) {
			String TAG = "watchlist ACTION_WATCHLIST_CELLCLICK "
					+ position;
			
			((BeforeLoginMainActivity)getActivity()).goToPage(ExtendedApplication.getInstance().quotePageIndex);
			
			// set product code
			String product_code = ((WatchlistEntryModel) data).product_code;
			
			String exchange_code = ((WatchlistEntryModel) data).exchange_code;
			
			AppContext.postDelayed2(new ShowQuoteTabRunnable(
					this), 150);
			
			AppContext.postDelayed2(new QuoteReloadRunnable(this , product_code, exchange_code), 300);
			
			
		}else if (2 == eventType) {
			String TAG = "watchlist ACTION_WATCHLIST_DELETE "
					+ position;
			
			WatchlistEntryModel entry = (WatchlistEntryModel) data;
			
			// Removes the entry from the shown list and from WatchlistManager. In securities mode
			// it then regroups from WatchlistManager's current state, which resets exchangeIndex
			// if it is now out of range.
			if (this.listData != null) {
				this.listData.remove(position);
				
				
				WatchlistManager.getInstance().removeProduct(entry.exchange_code,
						entry.product_code);
				watchlistAdapter.notifyDataSetChanged();
				
				
				if (SessionManager.getInstance().getUserSetting()
						.isSecuritiesMode()) {
					getDataAndGroupData();
					onExtraLoad();
				}

			}
			
		}
		return true;
	}
	
	/**
	 * Hook that runs after a delete in securities mode; it is empty here so that subclasses can
	 * override it.
	 */
	public void onExtraLoad(){
		
	}

	
}
