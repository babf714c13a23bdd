/*
 * Shows the detail screen for one quote: a header with code, name, price and change, bid and ask
 * lines with per-level volumes and broker counts, a two-column property list, and an order amount
 * worked out from the typed quantity. onViewCreated binds the views, sizes the scaled area and the
 * chart in multiples of rowHeight, then calls updatePropertyList. That method picks the property
 * rows from the stock type and real-time flag and ends by calling reloadData, which pushes the
 * current quote into every view and the adapter. reloadData copies the quote's lot and nominal
 * price into lotSize and price, and updateAmountView multiplies them by the quantity. The views
 * exist only after onViewCreated, so neither update method may run before it.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.LayoutRes;
import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.QuoteField;
import hk.lanberel.ketradepro.marketinfo.adapter.QuotePropertyAdapter;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Quote.PropertyPair;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.Formats;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.lanberel.ketradepro.marketinfo.views.ListViewInScrollView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment that owns the quote on display and every view bound from the detail layout; the
 * subclass accessors below expose the quote, the order input id and the chart.
 */
public class QuoteDetailFragment extends BaseMarketFragment {

	private TextView codeNameView;
	private ImageView logoView;
	private TextView priceView;
	private View changeBackgroundView;
	private TextView changeView;
	private TextView changePercentView;
	EditText quantityInput;
	private TextView amountView;
	private TextView statusView;
    EditText priceInput;
	
	/**
	 * Starts as an empty Quote so the adapter and updatePropertyList have an object before any
	 * real quote is set; it is shared with the adapter built in onViewCreated.
	 */
	Quote quote = new Quote();

	private ListViewInScrollView listView;
	private QuotePropertyAdapter listAdapter;
	/**
	 * One list instance for the fragment's life: updatePropertyList clears and refills it in place
	 * rather than replacing it, and the adapter was created with this same list.
	 */
	private ArrayList<PropertyPair> propertyPairs = new ArrayList<Quote.PropertyPair>();
	
	private View realtimeContainer;
	private View heightScaledView;
    private View marginView;
	private View chartContainer;

	/**
	 * Base row height in pixels; the scaled area gets 6 rows, the chart 5, and the list margin 6
	 * or 5 rows depending on whether the real-time container shows.
	 */
	private int rowHeight =  AppContext.getDefaultIconSizePx();
	
	/**
	 * Cached from the quote by reloadData and read by updateAmountView; set to 0 when the stock
	 * code is empty, which makes the amount show the placeholder.
	 */
	private int lotSize = 1;
	private double price = 0;
	private TextView bidTextView;
	private TextView askTextView;
	private LinearLayout bidBrokersLayout;
	private LinearLayout askBrokersLayout;
	private ImageView shareToggleView;
	/**
	 * Holds -1 until onViewCreated stores the order input layout id and hands it to the action
	 * router.
	 */
	private int orderInputLayoutId = -1;

	protected final Quote getQuote() {
		return quote;
	}

	/**
	 * Only replaces the field; the adapter still holds the earlier quote until reloadData passes
	 * the new one through setData, so call updatePropertyList or reloadData after this.
	 */
	protected final void setQuote2(Quote quote) {
		this.quote = quote;
	}
	
	protected final int getOrderInputLayoutId() {
		return orderInputLayoutId;
	}
	
	protected final EditText getQuantityInput() {
		return priceInput;
	}
	
	/**
	 * Casts the chart container view, so the view with id chart_container in the layout must be a
	 * ChartView or this throws ClassCastException.
	 */
	protected final ChartView getChartView() {
		return (ChartView) chartContainer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment's container adds the returned view itself;
		// attaching here as well would add it twice.
		View mainView = inflater.inflate(LayoutRes.fragment_quote_detail, container,false);
		

		// The share toggle is bound here, before onViewCreated, and reloadData later sets its
		// image to the market badge for the stock.
		shareToggleView = (ImageView) mainView.findViewById(IdRes.share_toggle_image);
		shareToggleView.setOnClickListener(new SearchClickListener(this));
		
		return mainView;
	}
	
	public void onShareToggleClick(View v) {
		String message = "ahShareToggleImageView : "+quote.getStock().getCode();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	    String firstSizeMessage = "setNameValueWithProperty 1 : "+AppSettings.getInstance().getquoteTitlefontSize() +" "+AppSettings.getInstance().getquoteValuefontSize();
		// The id is recorded both locally and with the action router so other code can find the
		// order input layout.
		orderInputLayoutId = IdRes.order_input_layout;
		ActionRouter.getWrapperInstance().setOrderInputLayoutID( orderInputLayoutId);

		codeNameView = (TextView) view.findViewById(IdRes.code_name_text);
		logoView = (ImageView) view.findViewById(IdRes.logo_image);
		priceView = (TextView) view.findViewById(IdRes.price_text);
		changeBackgroundView = view.findViewById(IdRes.change_background);
		changeView = (TextView) view.findViewById(IdRes.change_text);
		changePercentView= (TextView) view.findViewById(IdRes.change_percent_text);
		quantityInput = (EditText) view.findViewById(IdRes.quantity_input);
		amountView = (TextView) view.findViewById(IdRes.amount_text);
		statusView = (TextView) view.findViewById(IdRes.status_text);
		priceInput = (EditText) view.findViewById(IdRes.price_input);
        // The price input and amount text start empty; the amount is filled again once reloadData
        // runs updateAmountView for a quote with a code.
        priceInput.setText("");
        amountView.setText("");
		
		AppContext.setEditTextFilterDigitAndLetter(priceInput);
		// Quantity edits, focus changes on both inputs and the price editor action are handed to
		// listener objects that each hold a reference to this fragment.
		quantityInput.addTextChangedListener(new SearchTextWatcher(this));
		
		quantityInput.setOnFocusChangeListener(new FirstFieldFocusListener(this));
		priceInput.setOnFocusChangeListener(new SecondFieldFocusListener(this));
        priceInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
		
		// The stock menu, quote, buy and sell buttons each get a listener bound to this fragment.
		view.findViewById(IdRes.stock_menu_button).setOnClickListener(new StockMenuClickListener(this));
		
		view.findViewById(IdRes.quote_button).setOnClickListener(new QuoteOnClickListener(this));
		view.findViewById(IdRes.buy_button).setOnClickListener(new BuyClickListener(this));
		view.findViewById(IdRes.sell_button).setOnClickListener(new SellClickListener(this));
		
		
		listView = (ListViewInScrollView) view.findViewById(IdRes.property_list);
		// The adapter gets the initial quote and the shared propertyPairs list; updatePropertyList
		// fills that list later.
		listAdapter = new QuotePropertyAdapter(quote, propertyPairs);
		listView.setAdapter(listAdapter);
		
		realtimeContainer = view.findViewById(IdRes.realtime_container);
		heightScaledView = view.findViewById(IdRes.height_scaled_view);
        marginView = view.findViewById(IdRes.margin_view);
		chartContainer =  view.findViewById(IdRes.chart_container);
		
	  
	    bidTextView = (TextView) view.findViewById(IdRes.bid_text);
		askTextView = (TextView) view.findViewById(IdRes.ask_text);
	    String sizeMessage = "setNameValueWithProperty : "+AppSettings.getInstance().getquoteTitlefontSize() +" "+AppSettings.getInstance().getquoteValuefontSize();
	   	bidTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteTitlefontSize());
		askTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteValuefontSize());
        bidBrokersLayout = (LinearLayout) view.findViewById(IdRes.bid_brokers_layout);
        askBrokersLayout = (LinearLayout) view.findViewById(IdRes.ask_brokers_layout);
       
        // The layout params are changed and then set back on the view so the new height takes
        // effect; for example, a rowHeight of 48 px gives this area 288 px.
        ViewGroup.LayoutParams heightScaledViewLP = heightScaledView.getLayoutParams();
        heightScaledViewLP.height = rowHeight*6;
        heightScaledView.setLayoutParams(heightScaledViewLP);
		
        // The chart is one row shorter than the scaled area, so with 48 px rows it gets 240 px.
        ViewGroup.LayoutParams chartContainerLP = chartContainer.getLayoutParams();
        chartContainerLP.height = rowHeight*5;
        chartContainer.setLayoutParams(chartContainerLP);
        
        // Picks the property rows and fills every view from the current quote, so the screen shows
        // data right after its views are bound.
        updatePropertyList();
	}
	

	/**
	 * Chooses one of six property layouts from the stock type (3, 4, or any other type except 1)
	 * and the real-time flag. It also shows or hides the real-time container and moves the list
	 * down to match. Type 1 leaves the list, container and margin as they were but still reloads
	 * the data. Each PropertyPair is a left and a right field, and Unknown leaves that column
	 * empty.
	 */
	public final void updatePropertyList() {
		// The stock must be a Stock instance or the cast throws; the same cast repeats in each
		// branch test.
		if (((Stock) quote.getStock()).type == 3) {			
			if (quote.isRealTime) {
				realtimeContainer.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				// The top margin of 6 rows matches the height given to heightScaledView, so the
				// list starts just below the visible real-time area.
				layoutParams.setMargins(0, rowHeight * 6, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Low_High, QuoteField.Unknown),
				new PropertyPair(QuoteField.Close_Open, QuoteField.Unknown),
				new PropertyPair(QuoteField.Volume, QuoteField.Unknown),
				new PropertyPair(QuoteField.Turnover, QuoteField.Unknown),
				new PropertyPair(QuoteField.Spread, QuoteField.Unknown),
				new PropertyPair(QuoteField.Lot, QuoteField.Unknown),
				new PropertyPair(QuoteField.Unknown, QuoteField.I_V),
				new PropertyPair(QuoteField.Unknown, QuoteField.E_Price),
				new PropertyPair(QuoteField.Unknown, QuoteField.DaystoExp),
				new PropertyPair(QuoteField.Unknown, QuoteField.EGRatio),
				new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52High) };
				// Clearing before addAll keeps the list from growing when this method runs more
				// than once; setting the adapter again makes the ListView rebuild its rows from
				// the refilled list.
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
			else {
				// INVISIBLE still reserves the container's space, so the margin drops to 5 rows,
				// the chart height, instead of being removed.
				realtimeContainer.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				layoutParams.setMargins(0, rowHeight * 5, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                // Without the real-time container, the first row carries Bid1Price and Ask1Price
                // and the left column also lists P_E and Yield.
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
				new PropertyPair(QuoteField.Low_High, QuoteField.Close_Open),
				new PropertyPair(QuoteField.Volume, QuoteField.Turnover),
				new PropertyPair(QuoteField.Spread, QuoteField.Lot),
				new PropertyPair(QuoteField.P_E, QuoteField.Yield),
				new PropertyPair(QuoteField.Unknown, QuoteField.I_V),
				new PropertyPair(QuoteField.Unknown, QuoteField.E_Price),
				new PropertyPair(QuoteField.Unknown, QuoteField.DaystoExp),
				new PropertyPair(QuoteField.Unknown, QuoteField.EGRatio),
				new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52High) };
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
		}
		else if (((Stock) quote.getStock()).type == 4) {
			if (quote.isRealTime) {
				realtimeContainer.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				layoutParams.setMargins(0, rowHeight * 6, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                // Type 4 uses the same rows as type 3 except that CallPrice takes the place of I_V
                // in the right column.
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Low_High, QuoteField.Unknown),
				new PropertyPair(QuoteField.Close_Open, QuoteField.Unknown),
				new PropertyPair(QuoteField.Volume, QuoteField.Unknown),
				new PropertyPair(QuoteField.Turnover, QuoteField.Unknown),
				new PropertyPair(QuoteField.Spread, QuoteField.Unknown),
				new PropertyPair(QuoteField.Lot, QuoteField.Unknown),
				new PropertyPair(QuoteField.Unknown, QuoteField.CallPrice),
				new PropertyPair(QuoteField.Unknown, QuoteField.E_Price),
				new PropertyPair(QuoteField.Unknown, QuoteField.DaystoExp),
				new PropertyPair(QuoteField.Unknown, QuoteField.EGRatio),
				new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52High) };
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
			else {
				realtimeContainer.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				layoutParams.setMargins(0, rowHeight * 5, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
				new PropertyPair(QuoteField.Low_High, QuoteField.Close_Open),
				new PropertyPair(QuoteField.Volume, QuoteField.Turnover),
				new PropertyPair(QuoteField.Spread, QuoteField.Lot),
				new PropertyPair(QuoteField.P_E, QuoteField.Yield),
				new PropertyPair(QuoteField.Unknown, QuoteField.CallPrice),
				new PropertyPair(QuoteField.Unknown, QuoteField.E_Price),
				new PropertyPair(QuoteField.Unknown, QuoteField.DaystoExp),
				new PropertyPair(QuoteField.Unknown, QuoteField.EGRatio),
				new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52High) };
				
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
		}
		// stock type 1 keeps the current property list
		else if (((Stock) quote.getStock()).type != 1) {
			if (quote.isRealTime) {
				realtimeContainer.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				layoutParams.setMargins(0, rowHeight * 6, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                // For other types, the right column lists P_E, Yield, the 1-month and 52-week
                // ranges and MarketCap instead of the option-style fields.
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Low_High, QuoteField.Unknown),
				new PropertyPair(QuoteField.Close_Open, QuoteField.Unknown),
				new PropertyPair(QuoteField.Volume, QuoteField.Unknown),
				new PropertyPair(QuoteField.Turnover, QuoteField.Unknown),
				new PropertyPair(QuoteField.Spread, QuoteField.Unknown),
				new PropertyPair(QuoteField.Lot, QuoteField.Unknown),
				new PropertyPair(QuoteField.Unknown, QuoteField.P_E),
				new PropertyPair(QuoteField.Unknown, QuoteField.Yield),
				new PropertyPair(QuoteField.Unknown, QuoteField.Month1Low_High),
				new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low_High),
                new PropertyPair(QuoteField.Unknown, QuoteField.MarketCap)};
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
			else {
				realtimeContainer.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams();
				layoutParams.setMargins(0, rowHeight * 5, 0, 0);//px
				marginView.setLayoutParams(layoutParams);
                // The non-real-time list for these types splits the ranges into separate low and
                // high rows and ends with MarketCap.
                PropertyPair[] propertys = {
				new PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
				new PropertyPair(QuoteField.Low_High, QuoteField.Close_Open),
				new PropertyPair(QuoteField.Volume, QuoteField.Turnover),
				new PropertyPair(QuoteField.Spread, QuoteField.Lot),
				new PropertyPair(QuoteField.P_E, QuoteField.Yield),
				new PropertyPair(QuoteField.Unknown, QuoteField.Month1Low),
				new PropertyPair(QuoteField.Unknown, QuoteField.Month1High),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52Low),
                new PropertyPair(QuoteField.Unknown, QuoteField.Week52High),
                new PropertyPair(QuoteField.Unknown, QuoteField.MarketCap)};
				propertyPairs.clear();
				propertyPairs.addAll(Arrays.asList(propertys));
				listView.setAdapter(listAdapter);
			}
		}
		// Runs for every type, including type 1, so the data in the views is always refreshed even
		// when the layout is not.
		reloadData();
	}

	@Override
	public void reloadData() {
		
		// White is the default price colour; it is replaced with the change colour only when both
		// nominal and close are positive.
		priceView.setTextColor(Color.WHITE);

        // The labels are built fresh on each call, so the price text appended below never piles up
        // across reloads; for an empty code they stay as the bare labels.
        SpannableStringBuilder bidStringBuilder = new SpannableStringBuilder(this.getActivity().getString(StringRes.bid));
		SpannableStringBuilder askStringBuilder = new SpannableStringBuilder(this.getActivity().getString(StringRes.ask));
		
	        // An empty code clears every field and both broker columns, and zeroes lotSize and
	        // price; updateAmountView is not called on this path, and the amount text is simply
	        // emptied.
	        if (InputValidator.isEmptyCode(quote.getStock().getCode())) {
				codeNameView.setText("");
				logoView.setImageDrawable(null);
				priceView.setText("");
				changeBackgroundView.setBackground(null);
				changeView.setText("");
				changePercentView.setText("");
				quantityInput.setText("");
				amountView.setText("");
				statusView.setText("");
				
				lotSize = 0;
				price = 0;

	            for (int i = 0; i < bidBrokersLayout.getChildCount(); i ++) {
	                TextView textView = (TextView) bidBrokersLayout.getChildAt(i);
	                textView.setText("");
	            }
	            for (int i = 0; i < askBrokersLayout.getChildCount(); i ++) {
	                TextView textView = (TextView) askBrokersLayout.getChildAt(i);
	                textView.setText("");
	            }
			}
			else {
				// The code and name are joined with two spaces, for example a code of 00005 and a
				// name of HSBC give "00005  HSBC".
				codeNameView.setText(String.format("%s  %s", quote.getStock().getCode(), quote.getStock().getName()));
				logoView.setImageDrawable(QuoteColors.getInstance().getStockTypeIcon(quote.getStock()));
				shareToggleView.setImageDrawable(QuoteColors.getInstance().getMarketBadge(quote.getStock()));
				
				// Price and change appear only when both nominal and close are above zero;
				// otherwise all three texts and the change background are cleared so no partial
				// quote is shown.
				if (quote.nominal > 0 && quote.close > 0) {
					priceView.setText(Formats.formatThreeDecimalsOrEmpty(quote.nominal));
					// Signed two-decimal output: a change of 0.5 with changePer 1.234 shows
					// "+0.50" and "(+1.23%)".
					changeView.setText(String.format("%+.2f", quote.change));
					changePercentView.setText(String.format("(%+.2f%%)", quote.changePer));
					int color = QuoteColors.getInstance().getChangeColor(quote.change);
					priceView.setTextColor(color);
					changeBackgroundView.setBackgroundResource(QuoteColors.getInstance().getChangeResId(quote.change));
					changeView.setTextColor(Color.BLACK);
					changePercentView.setTextColor(Color.BLACK);
				}
				else {
					priceView.setText("");
					changeView.setText("");
					changePercentView.setText("");
					changeBackgroundView.setBackground(null);
				}

				// The lot and price are cached before recalculating so the amount uses this quote;
				// a nominal of 0 makes the amount fall back to the placeholder.
				lotSize = quote.lot;
				price = quote.nominal;
                updateAmountView();

				
				// The status starts from the real-time flag but is forced to RealTime for any
				// exchange code other than SHA or HKEX; a null exchange code keeps the flag-based
				// value.
				String status = null;
				if(quote.isRealTime) {
					status = this.getActivity().getString(StringRes.RealTime);
				}
				else {
					status = this.getActivity().getString(StringRes.Delay);
				}
				if (quote.getExchangeCode() != null) {
					if (!quote.getExchangeCode().equals("SHA") && !quote.getExchangeCode().equals("HKEX") ) {
						status = this.getActivity().getString(StringRes.RealTime);
					}
				}
				
				String licenseMessage = "LicenseTypeRealtimeSnapshot 1 : "+AppSettings.getInstance().getLicenseType();
				// The quote date is appended on a new line only for real-time quotes with license
				// type 2 and a non-null date.
				if (quote.date != null) {
					 String dateLicenseMessage = "LicenseTypeRealtimeSnapshot 2 : "+AppSettings.getInstance().getLicenseType();
					if (quote.isRealTime && AppSettings.getInstance().getLicenseType() == 2)
						status += "\n"+quote.date;
				}
				// Locally sourced quotes show no status text at all.
				if(quote.isQuoteLocal)
				  	 statusView.setText("");
				else
					statusView.setText(status);
				
				// Only the top level, index 0, is shown; the span starts at length minus the price
				// length, so it colours the price but not the space or label. For example, "Bid"
				// plus " 12.340" colours the last 6 characters.
				String bidText = Formats.formatThreeDecimalsOrEmpty(quote.bidPrices[0]);
				bidStringBuilder.append(" "+bidText);
				bidStringBuilder.setSpan(new ForegroundColorSpan(QuoteColors.getInstance().colorDivider), bidStringBuilder.length() - bidText.length(), bidStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				String askText = Formats.formatThreeDecimalsOrEmpty(quote.askPrices[0]);
				askStringBuilder.append(" "+askText);
				askStringBuilder.setSpan(new ForegroundColorSpan(QuoteColors.getInstance().colorDivider), askStringBuilder.length() - askText.length(), askStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Each child view i reads index i of bidBrokers and of the bid volumes, so those
                // arrays must have at least as many entries as the layout has children.
                for (int i = 0; i < bidBrokersLayout.getChildCount(); i ++) {
                    TextView textView = (TextView) bidBrokersLayout.getChildAt(i);
                    // A broker count of 0 shows the volume alone; otherwise the count follows in
                    // brackets, for example "10K(3)".
                    textView.setText(quote.bidBrokers[i] == 0 ? String.format("%s", quote.bidVolumeAt(i)) :
						String.format("%s(%d)", quote.bidVolumeAt(i), (int)quote.bidBrokers[i]));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteValuefontSize());
                }
                // The ask side applies the same per-index rule and text size as the bid side,
                // reading askBrokers and the ask volumes.
                for (int i = 0; i < askBrokersLayout.getChildCount(); i ++) {
                    TextView textView = (TextView) askBrokersLayout.getChildAt(i);
                    textView.setText(quote.askBrokers[i] == 0 ? String.format("%s", quote.askVolumeAt(i)) :
						String.format("%s(%d)", quote.askVolumeAt(i), (int)quote.askBrokers[i]));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getInstance().getquoteValuefontSize());
                }
			}

        // Set on both paths, so an empty code leaves just the plain Bid and Ask labels.
        bidTextView.setText(bidStringBuilder);
		askTextView.setText(askStringBuilder);
		
		// Passes the current quote and rows to the adapter every time, which is how a quote
		// replaced through setQuote2 reaches the list.
		listAdapter.setData(quote, propertyPairs);
	}
	
	/**
	 * Estimates the order amount as quantity times lot size times price; text that does not parse
	 * counts as 0. For example, a quantity of 2, a lot of 500 and a price of 12.5 give 12500,
	 * shown with two grouped decimals. If any of the three is zero or negative, the placeholder
	 * string resource is shown instead.
	 */
	private void updateAmountView() {
		int volume = Formats.parseIntOrZero(quantityInput.getText().toString());
		if (lotSize > 0 && volume > 0 && price > 0) {
			double amount = volume*lotSize*price;
			amountView.setText(this.getActivity().getString(StringRes.amount_format, Formats.formatGroupedWithDigits(amount, 2)));
		}
		else {
			amountView.setText(StringRes.amount_placeholder);
		}
	}

	/**
	 * Lets other classes in the package trigger the private amount recalculation on a given
	 * fragment.
	 */
	static void updateAmountView(QuoteDetailFragment fragment) {
		fragment.updateAmountView();
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onRefresh() {
	}
	
}
