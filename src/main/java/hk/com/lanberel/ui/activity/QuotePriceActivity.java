/*
 * Shows one product's live quote: the header price and change, a detail panel, and five bid and
 * five ask levels, next to order-input and order-history fragments. onCreate reads the AYQuote
 * from the intent and blanks the views. onResume subscribes to that product's stream, and onPause
 * drops the callback and calls registerAllPrices. Each onQuoteUpdate merges the fields into the
 * quote and redraws through refreshQuote; tapping a level copies its price into the order
 * fragment.
 */
package hk.com.lanberel.ui.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.BorderDrawable;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.OrderHistoryFragment;
import hk.com.lanberel.ui.fragment.OrderHistoryFragment2;
import hk.com.lanberel.ui.fragment.QuoteOrderInputFragment;
import hk.com.lanberel.xml.model.AYQuote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class QuotePriceActivity extends ExtendedActivity implements android.view.View.OnClickListener, OnFragmentViewCreatedListener, PriceCallback {

	/**
	 * Intent extra key under which launch stores the AYQuote that onCreate reads back.
	 */
	public static String QUOTE_EXTRA = "PRICE_QUOTE";
	
	TextView nameView;
	TextView nominalView;
	TextView productIdView;
	TextView changeView;
	
	TextView openView;
	TextView highView;
	TextView prevCloseView;
	TextView lowView;
	TextView volumeView;
	

	Button expandButton;
	
	private QuoteOrderInputFragment orderFragment;
	
	/**
	 * onCreate fills each list with five buttons. The loops index both lists by bidButtons.size(),
	 * so the two lists must stay the same length.
	 */
	ArrayList<Button> bidButtons = new ArrayList<Button>();
	ArrayList<Button> askButtons = new ArrayList<Button>();
	
	/**
	 * Set once in onCreate and then updated in place by onQuoteUpdate. onResume and onError read
	 * its exchange and product codes.
	 */
	AYQuote quote = null;
	
	/**
	 * toggleDetailPanel reads this flag to choose the layout and then flips it.
	 */
	boolean detailExpanded = true;
	boolean hasQuote = false;

	WebView webView = null;

	final Handler handler = new Handler();
	
	private void clearPriceButtons() {
		for (int i = 0; i < bidButtons.size(); i++){
			bidButtons.get(i).setText("");
			askButtons.get(i).setText("");
		}		
	}
	
	/**
	 * Redraws every view from quote. It must run on the UI thread, after onCreate has looked up
	 * the views and set quote.
	 */
	private void refreshQuote(){
		this.clearPriceButtons();
		//Price Header
		
		productIdView.setText(quote.getProductID());

		nameView.setText(quote.product_name);
		nominalView.setText(CommonUtils.prettyFormat7(quote.nominalString));
		
		// The doubled % in the format string is a literal percent sign, so the text reads
		// change(percent%).
		String changeString = String.format(Locale.US, "%s(%s%%)", CommonUtils.formatSigned8Value(quote.change), 
				CommonUtils.formatSigned3Value(quote.changePer));
		changeView.setText(changeString);
		
		int textColor;
		// A change beyond 1e-12 either way picks the up or down colour; anything inside that band,
		// including zero, reuses the name view's colour. For example, 0.05 gets the up colour and
		// -0.05 the down colour.
		if(quote.change > 0.000000000001){
			textColor = ThemeResources.getInstance().getUpTextColour();
		}
		else if (quote.change < -0.000000000001){
			textColor = ThemeResources.getInstance().getDownTextColour();
		}
		else{
			textColor = nameView.getCurrentTextColor();
		}
		
		changeView.setTextColor(textColor);
		nominalView.setTextColor(textColor);
		
		//Price detail
		openView.setText(CommonUtils.prettyFormat7(quote.openString));
		highView.setText(CommonUtils.prettyFormat7(quote.highString));
		prevCloseView.setText(CommonUtils.prettyFormat7(quote.prevString));		
		lowView.setText(CommonUtils.prettyFormat7(quote.lowString));

		volumeView.setText(CommonUtils.prettyFormat7(quote.volumeString));

		for (int i = 0; i < bidButtons.size(); i++){
			bidButtons.get(i).setText("");
			askButtons.get(i).setText("");
		}
		
		// Each level shows price(volume) and stores the raw price string as its tag for onClick.
		// If the quote's arrays are shorter than five, the index exception ends the loop and the
		// later levels stay blank from the clearing above.
		try{
			for (int i = 0; i < bidButtons.size(); i++){
				String bidString = String.format(Locale.US, "%s(%s)", CommonUtils.prettyFormat7(quote.bidPricesString[i]),
						CommonUtils.prettyFormat7(quote.bidVolumesString[i]));
				String askString = String.format(Locale.US, "%s(%s)", CommonUtils.prettyFormat7(quote.askPricesString[i]),
						CommonUtils.prettyFormat7(quote.askVolumesString[i]));
				
				bidButtons.get(i).setText(bidString);
				askButtons.get(i).setText(askString);
				
				bidButtons.get(i).setTag(quote.bidPricesString[i]);
				askButtons.get(i).setTag(quote.askPricesString[i]);
				
				bidButtons.get(i).setOnClickListener(this);
				askButtons.get(i).setOnClickListener(this);
				
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Makes this activity the session UI context and the streaming price callback, then requests
	 * quotes for this one product.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		SessionManager.getInstance().setUIContext(this);

		PriceStreamingManager.getInstance().setCallback(this);

		TradeRequests.getInstance().registerProductCodeQuote(quote.exchange_code, quote.product_code, false);
	}

	/**
	 * Reverses onResume's registrations while paused and calls registerAllPrices in place of the
	 * single-product request.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		SessionManager.getInstance().setUIContext(null);

		PriceStreamingManager.getInstance().setCallback(null);

		TradeRequests.getInstance().registerAllPrices();

	}
	
	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_quote_price;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		nameView = (TextView) findViewById(ViewIds.header_name_text);
		nominalView = (TextView) findViewById(ViewIds.header_value_text);
				
		productIdView = (TextView) findViewById(ViewIds.header_detail_text);
		changeView = (TextView) findViewById(ViewIds.header_change_text);
		
		openView = (TextView) findViewById(ViewIds.open_text);
		highView = (TextView) findViewById(ViewIds.high_text);
		prevCloseView = (TextView) findViewById(ViewIds.prev_close_text);
		
		lowView = (TextView) findViewById(ViewIds.low_text);
		volumeView = (TextView) findViewById(ViewIds.volume_text);
		
		bidButtons.add((Button) findViewById(ViewIds.bid_button_1));
		bidButtons.add((Button) findViewById(ViewIds.bid_button_2));
		bidButtons.add((Button) findViewById(ViewIds.bid_button_3));
		bidButtons.add((Button) findViewById(ViewIds.bid_button_4));
		bidButtons.add((Button) findViewById(ViewIds.bid_button_5));
		
		askButtons.add((Button) findViewById(ViewIds.ask_button_1));
		askButtons.add((Button) findViewById(ViewIds.ask_button_2));
		askButtons.add((Button) findViewById(ViewIds.ask_button_3));
		askButtons.add((Button) findViewById(ViewIds.ask_button_4));
		askButtons.add((Button) findViewById(ViewIds.ask_button_5));
		
		// Precondition: the intent carries QUOTE_EXTRA, as launch() supplies it.
		quote = (AYQuote) this.getIntent().getExtras().get(QUOTE_EXTRA); 
		
		nameView.setText("");
		nominalView.setText("");
				
		productIdView.setText("");
		changeView.setText("");
		
		openView.setText("");
		highView.setText("");
		prevCloseView.setText("");
		
		lowView.setText("");
		volumeView.setText("");
		
		clearPriceButtons();

		TextView headerView = (TextView) findViewById(ViewIds.title_text);
		
		expandButton = (Button) findViewById(ViewIds.expand_button);
		
		ImageButton backButton = (ImageButton) findViewById(ViewIds.back_button);
		ImageButton webButton = (ImageButton)findViewById(ViewIds.web_button);
		
		expandButton.setOnClickListener(new QuotePriceBackListener(this));
		backButton.setOnClickListener(new QuotePriceRefreshListener(this));
		webButton.setOnClickListener(new QuotePriceExchangeListener(this));
		
		Drawable drawable = headerView.getBackground();
		
		// Only a plain colour background is replaced, by a BorderDrawable filled with the theme's
		// main colour. Any other background stays as the layout set it.
		if (drawable instanceof ColorDrawable)
		{
			int originalColour= ((ColorDrawable) drawable).getColor();
			
			BorderDrawable newDrawable = new BorderDrawable();

			newDrawable.setFillColor(ThemeResources.getInstance().getMainColor());

			newDrawable.setEdgeVisibility(true, true, false, false);
			
			headerView.setBackgroundDrawable(newDrawable);
		}

		
		// Both fragments come from the layout, and the cast expects the history fragment to be an
		// OrderHistoryFragment2.
		OrderHistoryFragment2 orderList = (OrderHistoryFragment2)getFragmentManager().findFragmentById(ViewIds.order_history_fragment);
		
		orderList.notifyWillAppear();

		orderFragment = (QuoteOrderInputFragment) getFragmentManager().findFragmentById(ViewIds.order_input_fragment);
		
		this.refreshQuote();
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean handleEvent(int id, int action, Object object) {
		return false;
	}

	/**
	 * Opens the chart for this quote's exchange and product code after a delay, through
	 * DialogUtils.
	 */
	public final void onError() {
		DialogUtils.getInstance().openChartWithDelay(quote.exchange_code, quote.product_code);
	}
	
	/**
	 * If detailExpanded is true, the buy/sell panel is anchored below the quote header and the
	 * button shows a down arrow. Otherwise it sits below the quote detail with an up arrow. In
	 * both cases it fills the width and stops above the bottom bar, and the flag flips at the end.
	 */
	@SuppressLint("NewApi")
	public final void toggleDetailPanel(){
		this.findViewById(ViewIds.detail_panel);
		RelativeLayout buySellView = (RelativeLayout) this.findViewById(ViewIds.buy_sell_panel);
		RelativeLayout.LayoutParams params;
		if (detailExpanded){
			expandButton.setText("\u25BC");
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ABOVE, ViewIds.bottom_bar);
			params.addRule(RelativeLayout.BELOW,  ViewIds.quote_header);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else{
			expandButton.setText("\u25B2");
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ABOVE, ViewIds.bottom_bar);
			params.addRule(RelativeLayout.BELOW,  ViewIds.quote_detail);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

		// The transition animates the change in size. It is caught as Throwable so that any
		// failure here still lets the new layout params apply.
		try {
			LayoutTransition layoutTransition = new LayoutTransition();
			layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
			
			buySellView.setLayoutTransition(layoutTransition);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		buySellView.setLayoutParams(params);

		detailExpanded = !detailExpanded;
	}
	
	/**
	 * Starts this screen with the back button shown, the drawer button and order-history header
	 * hidden, and an AYQuote built by quoteWith from the four strings.
	 */
	public static void launch(Activity activity, String exchange, String product, String id, String id2){
		Intent intent = new Intent(activity, QuotePriceActivity.class);
		
		intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
		
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
		intent.putExtra(OrderHistoryFragment.headerVisibleExtra, false);
		
		intent.putExtra(QuotePriceActivity.QUOTE_EXTRA, AYQuote.quoteWith(exchange, product, id, id2));
		
		activity.startActivity(intent);
	}
	
	/**
	 * Merges the update and offers the label and status fields to the order fragment. The |= keeps
	 * needRefresh true if either setter reports a change, so the fragment refreshes at most once.
	 * Anything thrown while redrawing is swallowed.
	 */
	@Override
	public final void onQuoteUpdate(final HashMap<Integer, String> fromMap) {
		this.quote.updateQuote(fromMap);
		boolean needRefresh = orderFragment.setPriceIfEmpty(fromMap.get(PriceStreamingManager.FIELD_LABEL));
		needRefresh |= orderFragment.setLotSize(fromMap.get(PriceStreamingManager.FIELD_STATUS));
		
		try{
			this.refreshQuote();
			if (needRefresh){
				orderFragment.refresh();
			}
		}
		catch (Throwable e){
		}
	}

	/**
	 * Only the bid and ask buttons use this listener, registered in refreshQuote. Their tag is the
	 * raw price string, which becomes the order price before the fragment redraws.
	 */
	@Override
	public void onClick(View v) {
		orderFragment.getOrderInputModel().price = (String) v.getTag();
		orderFragment.refresh();
	}
}
