/*
 * Shows a list of orders and keeps it current from trade server responses. onActivityCreated wires
 * up the header, the cancel-all button, three sort buttons, the filter button and the list.
 * notifyWillAppear registers the fragment as the SessionManager callback and requests orders;
 * onResponse then replaces orderHistory from a full order_response or merges a trade notification
 * into it. Each change of orders goes through applySortingAndFilter, which pushes the sort and
 * filter fields into orderHistory and gives the resulting displayedOrders to the adapter.
 * filterMode picks the layout: MODE_PLAIN shows cancel-all, while MODE_FILTERABLE shows the filter
 * button.
 */
package hk.com.lanberel.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.BorderDrawable;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.adapter.OrderHistoryAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_history;
import hk.com.lanberel.xml.model.order_history.OrderBuySellSorting;
import hk.com.lanberel.xml.model.order_history.OrderFilterType;
import hk.com.lanberel.xml.model.order_history.OrderStatusSorting;
import hk.com.lanberel.xml.model.order_history.OrderTimeSorting;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_trade_notification_response;

import java.util.HashMap;

/**
 * As a ResponseListener it receives onResponse calls from SessionManager while it is the
 * registered callback, between notifyWillAppear and notifyWillHide.
 */
public class OrderHistoryFragment extends ExtendedFragment
    implements OnFragmentViewCreatedListener, PriceCallback, ResponseListener
{
    /**
     * Intent extra key, prefixed with the app package name, read in onActivityCreated to decide
     * whether the header text view stays visible.
     */
    public static String    headerVisibleExtra      = ExtendedApplication.getAppContext().getPackageName() +
                                                        ".HEADER_VISIBLE";

    private static boolean  headerVisibleDefault    = true;

    /**
     * onActivityCreated reads filterMode once to show or hide the buttons, so setFilter must be
     * called before then for the layout to match; notifyWillAppear reads it again on each
     * appearance.
     */
    public static int MODE_PLAIN = 10000;
    public static int MODE_FILTERABLE = 10001;
    public static int DEFAULT_FILTER_MODE = MODE_PLAIN;

    private Button filterButton = null;

    /**
     * Package-visible so the sort click listeners can restyle all three buttons whichever one was
     * tapped.
     */
    Button sortTimeButton = null;
    Button sortStatusButton = null;
    Button sortBuySellButton = null;

    /**
     * Built in onActivityCreated just before filterButton is looked up, so updateFilterLabel,
     * which requires filterButton, finds it already set.
     */
    OrderFilterList filterList = null;


    /**
     * Sort state codes written by the sort click listeners and passed into orderHistory; the
     * listeners reset inactive sortings to 0, cycle time and buy/sell through 0 to 2, and toggle
     * status between 0 and 1.
     */
    int timeSorting = order_history.OrderTimeSorting.None;
    int statusSorting = order_history.OrderStatusSorting.None;
    int buySellSorting = order_history.OrderBuySellSorting.None;
	
    /**
     * Filter type string matched against FilterOption.type; it starts at the ALL type.
     */
    String orderStatusFilter = order_history.OrderFilterType.ALL;

	public String getOrderStatusFilter() {
		return orderStatusFilter;
	}

	/**
	 * Resets all three sortings to None together with the filter but does not re-sort; the caller
	 * must trigger applySortingAndFilter for the list to change.
	 */
	public void setOrderStatusFilter(String orderStatusFilter) {

		this.timeSorting = order_history.OrderTimeSorting.None;
	    this.statusSorting = order_history.OrderStatusSorting.None;
	    this.buySellSorting = order_history.OrderBuySellSorting.None;
		
		this.orderStatusFilter = orderStatusFilter;
	}

	/**
	 * Does nothing at all, not even a re-sort, while filterButton is null, which is the case
	 * before onActivityCreated and in layouts without a filter button.
	 */
	final void updateFilterLabel() {
        if (this.filterButton != null) {
            final String label = OrderFilterList.findLabelForType(this.filterList, this.orderStatusFilter);
            this.filterButton.setText(label);
            this.applySortingAndFilter();
        }
    }

    /**
     * Read in onActivityCreated and notifyWillAppear; it defaults to MODE_PLAIN.
     */
    private int filterMode = DEFAULT_FILTER_MODE;

    /**
     * orderHistory holds every known order; displayedOrders is the sorted and filtered list that
     * orderHistory returns, and it is what the adapter shows.
     */
    protected order_history     displayedOrders         = null;
    protected order_history     orderHistory            = null;

    protected OrderHistoryAdapter orderAdapter          = null;

    protected ListView          listView                = null;

    /**
     * Set by hideHeader, so a hide requested before the view exists is applied again in
     * onActivityCreated.
     */
    protected boolean           headerHidden            = false;

    /**
     * A null orderHistory or orderAdapter throws inside the try, and the Throwable is swallowed,
     * so the list stays as it was until both exist.
     */
    protected final void applySortingAndFilter() {
    	try {
			String st_5 = "------------------------applySortingAndFiltering started : "+ this.orderHistory;
			String st_6 = "------------------------applySortingAndFiltering started : "+ this.displayedOrders;
			
    		// The settings are stored in orderHistory first because applySortingAndFiltering reads
    		// them there to build the returned list.
    		this.orderHistory.setOrderStatusFilter(this.orderStatusFilter);
	        this.orderHistory.setOrderTimeSorting(this.timeSorting);
    	    this.orderHistory.setOrderStatusSorting(this.statusSorting);
        	this.orderHistory.setOrderBuySellSorting(this.buySellSorting);
        	String st_7 = "------------------------applySortingAndFiltering 1 : "+ this.orderHistory.size();
        
			this.displayedOrders = this.orderHistory.applySortingAndFiltering();
		
			String st_11 = "------------------------applySortingAndFiltering 3 : "+ this.orderHistory.size();
			String st_13 = "------------------------applySortingAndFiltering 4 : "+ this.displayedOrders.size();
			// notifyDataSetChanged after setDataObject makes the ListView redraw from the new
			// list.
			this.orderAdapter.setDataObject(this.displayedOrders);
			this.orderAdapter.notifyDataSetChanged();
			String st = "------------------------applySortingAndFiltering 6 : "+ this.orderHistory.size() + " ended ";
		} catch (Throwable t) {}
    }

    /**
     * The flag is set before the view lookup, so when getView is still null the exception is
     * swallowed and onActivityCreated hides the header later.
     */
    public final void hideHeader() {
        try {
            this.headerHidden = true;
            getView().findViewById(ViewIds.headerContainer).setVisibility(View.GONE);
        } catch (Throwable t) {}
    }

    /**
     * Only stores the mode; the stored value takes effect in onActivityCreated and
     * notifyWillAppear.
     */
    public void setFilter(int newFilterMode) {
        this.filterMode = newFilterMode;
        if (this.filterMode == MODE_PLAIN) {
        } else if (this.filterMode == MODE_FILTERABLE) {
        }
    }

    /**
     * Overridable factory that onActivityCreated calls once to build orderAdapter.
     */
    protected OrderHistoryAdapter createAdapter() {
        return new OrderHistoryAdapter();
    }

    /**
     * onActivityCreated copies this into the header text view, so setHeaderText must come before
     * that call for the text to show.
     */
    private String headerText = "";

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.orderHistoryFragment, container, false);

    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        

        // The header is shown by default when the launching intent lacks the extra.
        final boolean displayHeader = getActivity().getIntent().getBooleanExtra(headerVisibleExtra, headerVisibleDefault);
        final String st = "OrderHistoryFragment _header_visible : " + displayHeader;
        
        TextView headerTextView = (TextView) getView().findViewById(ViewIds.headerTextView);
        
        // An earlier hideHeader call wins over the intent extra and hides the whole header
        // container, not only the text view.
        if (this.headerHidden) {
            this.hideHeader();
        } else if (headerTextView != null) {
            if (!displayHeader) {
                headerTextView.setVisibility(View.GONE);
            }
        }
       
        // Cancel-all gets a listener only in MODE_PLAIN and is hidden in MODE_FILTERABLE; any
        // other mode leaves it as laid out with no listener.
        ImageButton cancelButton = (ImageButton) getView().findViewById(ViewIds.cancelAllButton);

        if (cancelButton != null) {
            if (this.filterMode == MODE_PLAIN) {
                cancelButton.setOnClickListener(new ConfirmActionClickListener(this));
            } else if (this.filterMode == MODE_FILTERABLE) {
                cancelButton.setVisibility(View.GONE);
            }
        }

        // Each sort button gets a listener only if the layout has it, yet each sort listener
        // restyles all three, so a layout with any of them needs all three.
        sortTimeButton = (Button)getView().findViewById(ViewIds.sortTimeButton);

        if(sortTimeButton != null){
        	sortTimeButton.setOnClickListener(new SortTimeClickListener(this));
        }

        sortStatusButton = (Button)getView().findViewById(ViewIds.sortStatusButton);

        if(sortStatusButton != null){
        	sortStatusButton.setOnClickListener(new SortStatusClickListener(this));
        }
        
        sortBuySellButton = (Button)getView().findViewById(ViewIds.sortBuySellButton);

        if(sortBuySellButton != null){
        	sortBuySellButton.setOnClickListener(new SortBuySellClickListener(this));
        }

        // filterList has to exist before updateFilterLabel runs below, because that method looks
        // up the label for orderStatusFilter in it.
        this.filterList = OrderFilterList.getDefault();

        filterButton = (Button) getView().findViewById(ViewIds.filterButton);
        if (this.filterButton != null) {
            if (this.filterMode == MODE_FILTERABLE) {
                this.filterButton.setVisibility(View.VISIBLE);
                this.filterButton.setOnClickListener(new FilterClickListener(this));
                // This sets the button text for the current filter; its applySortingAndFilter call
                // changes nothing yet because orderHistory and orderAdapter are still null.
                this.updateFilterLabel();
            } else if ( this.filterMode == MODE_PLAIN ) {
                this.filterButton.setVisibility(View.GONE);
            }
        }

        // The cast assumes the host activity is an ExtendedActivity.
        final ExtendedActivity activity = (ExtendedActivity) getActivity();
        TextView lastUpadteTextView = (TextView) getView().findViewById(ViewIds.headerTextView);

        // When the layout has the header text view it receives headerText; when the view is
        // missing, the footer bar fragment is hidden instead.
        if (lastUpadteTextView != null && !lastUpadteTextView.equals("")) {
            lastUpadteTextView.setText(this.headerText);
        } else {
            if (activity.getFooterBarFragment() != null) {
                activity.getFooterBarFragment().setVisible(false);
            }
        }


        // The adapter is created even without a list view, so notifyWillAppear and
        // applySortingAndFilter still find it non-null.
        this.orderAdapter = this.createAdapter();
        this.listView = (ListView) getView().findViewById(ViewIds.orderListView);

        // Without a list view, no row taps are handled and notifyWillAppear later sends no order
        // requests.
        if (this.listView != null) {
            this.listView.setAdapter(orderAdapter);
            this.listView.setOnItemClickListener(new OrderItemClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
    }

    /**
     * Registering as the SessionManager callback before requesting orders makes this fragment the
     * callback when replies arrive; requests go out only when the list view exists.
     */
    @Override
    public final void notifyWillAppear() {
        SessionManager.getInstance().setCallback(this);
        SessionManager.getInstance().setUIContext((ExtendedActivity)getActivity());
        if (this.listView != null) {
            if ( this.orderAdapter != null )
            {
                // Reattaching the adapter redraws the orders already held before any fresh reply
                // arrives.
                this.listView.setAdapter(this.orderAdapter);
                this.orderAdapter.notifyDataSetChanged();
            }

            if (this.filterMode == MODE_PLAIN) {
                // MODE_PLAIN calls requestOsOrder and MODE_FILTERABLE calls requestClientOrder;
                // any other mode requests nothing.
                TradeRequests.getInstance().requestOsOrder();
            } else if (this.filterMode == MODE_FILTERABLE) {
                TradeRequests.getInstance().requestClientOrder();
            }
        }
    }

    @Override
    public final void notifyWillHide() {
        SessionManager.getInstance().setCallback(null);
        SessionManager.getInstance().setUIContext((ExtendedActivity)null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
	@Override
	public void setupViews() {
		TextView  headerTextView = (TextView) getActivity().findViewById(ViewIds.headerTextView);

        if (headerTextView != null) {
            final Drawable drawable = headerTextView.getBackground();
            if (drawable instanceof ColorDrawable) {
                final int argb = ((ColorDrawable)drawable).getColor();
                final String logStr = "LoginFragment _headerTextView argb" + Color.alpha(argb) + " " + Color.red(argb) + " " +
                        Color.green(argb) + " " + Color.blue(argb);
                final BorderDrawable borderBg = new BorderDrawable();
                borderBg.setFillColor(ThemeResources.getInstance().getMainColor());
                borderBg.setEdgeVisibility(true, true, false, false);
                headerTextView.setBackgroundDrawable(borderBg);
            }
        }
	}

    @Override
    public final void onResponse(XMLApiResponseMessage message) {
        final String st = "------------------------ OrderHistoryFragment applySortingAndFiltering started messageReceviedForRequest : "
                 + message;
        if (message != null && message instanceof order_trade_notification_response) {
            // With enableFeatureN on, notifications whose input_channel is not "I" are dropped;
            // with it off, every notification is merged.
            if (ExtendedApplication.enableFeatureN && !"I".equals(((order_trade_notification_response)message).input_channel)) {
            	final String st_1 = "------------------------ 11 OrderHistoryFragment applySortingAndFiltering started messageReceviedForRequest : "
                        + message;
            } else {

            	// A notification that arrives before any full order list starts an empty history
            	// so that it can still be shown.
            	if (this.orderHistory == null) {
	                this.orderHistory = new order_history();
	            }
	            final String st_1 = "------------------------ 1 OrderHistoryFragment applySortingAndFiltering started messageReceviedForRequest : "
	                     + message;
	            if ( this.orderHistory != null ) {
	            	 final String st_2 = "------------------------ 2 OrderHistoryFragment applySortingAndFiltering started messageReceviedForRequest : "
	                         + message;
	                // Merge the notification into a known order, or add it as a new one at the top
	                boolean foundOrderInHistory = false;
	                // The loop stops at the first order whose merge returns true, so at most one
	                // order absorbs a notification.
	                for (int i = 0; i < this.orderHistory.size(); i++) {
	                    final order_response_order orderInHistory = this.orderHistory.get(i);

	                    if ( orderInHistory.merge((order_trade_notification_response)message) ) {
	                        foundOrderInHistory = true;
	                        break;
	                    }
	                }

	                if ( !foundOrderInHistory )
	                {
	                    this.orderHistory.add(0, order_response_order.initWithNotificationData((order_trade_notification_response)message));
	                }

	                this.applySortingAndFilter();
	                // The footer's last-updated time is set only when the message carries one;
	                // this assumes the activity has a footer bar fragment.
	                if (message.getLastUpdated() != null) {
	                    ((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());
	                }
	            } 	            
            }
        } else if ( message != null && message instanceof order_response ) {
        	if ( ((order_response)message).order != null ){
        		final String st_1 = "XMLApiResponseMessage order_response_order : " + ((order_response)message).order.size(); 
        	}
            // A full response replaces the whole history, so notifications merged before it are
            // discarded.
            this.orderHistory = order_history.orderHistoryFrom_order_response_order(((order_response)message).order);
            this.applySortingAndFilter();
            if (message.getLastUpdated() != null) {
                ((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());
            }
        }
    }

    /**
     * Quote updates and errors are ignored by this fragment.
     */
    @Override
    public final void onQuoteUpdate(final HashMap<Integer, String> field_dict) {
    }

    @Override
    public final void onError() {
    }
}
