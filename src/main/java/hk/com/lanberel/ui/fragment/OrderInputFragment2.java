/*
 * Order-entry screen built on QuoteOrderInputFragment that adds tick up and down buttons, best bid
 * and ask text, and hit-price captions on the buy and sell buttons, all driven by streamed quotes.
 * notifyWillAppear registers this fragment as the PriceStreamingManager callback and requests a
 * quote for the model's exchange and product. onQuoteUpdate merges quotes for the same exchange
 * into the model and calls refresh, which redraws every view from the model. notifyWillHide clears
 * the callback. createModelForExchange and getDefault apply the same overrides: t1_session "N",
 * hit-ticks mode and the user's default quantity.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.ListFilter.ListFilterInterface;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.UserPreferences;
import hk.com.lanberel.net.PriceCallback;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;

import java.util.HashMap;
import java.util.Locale;

public class OrderInputFragment2 extends QuoteOrderInputFragment implements PriceCallback {

	/**
	 * Used once: the first refresh while a product or quantity field has focus passes false to
	 * updateViews, and later ones pass true.
	 */
	private boolean initialFocus = true;

	/**
	 * These views are looked up in onCreateView, and refresh writes to them, so refresh must not
	 * run before the view exists.
	 */
	Button tickUpButton = null;
	Button tickDownButton = null;
	TextView tickCountView = null;

	TextView bestBidView = null;
	TextView bestAskView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The preference is set before super.onCreateView runs, so it is already in place while
		// the base layout is built.
		UserPreferences.getInstance().setConditionTradeSetting(UserPreferences.DEFAULT_LEGACY_OPTION);

		View v = super.onCreateView(inflater, container, savedInstanceState);

		ImageButton productInfoButton = (ImageButton) v.findViewById(ViewIds.productInfoButton);
		productInfoButton.setOnClickListener(new ProductInfoClickListener(this));

		// The layout returned by getOrderInputMainResourceID must contain all five of these ids,
		// or the calls that follow fail.
		tickUpButton = ((Button) v.findViewById(ViewIds.tickUpButton));
		tickDownButton = ((Button) v.findViewById(ViewIds.tickDownButton));
		tickCountView = ((TextView) v.findViewById(ViewIds.tickCountText));

		bestBidView = ((TextView) v.findViewById(ViewIds.bestBidText));
		bestAskView = ((TextView) v.findViewById(ViewIds.bestAskText));

		tickUpButton.setOnClickListener(new UpTickClickListener(this));

		tickDownButton.setOnClickListener(new OrderInputFragment2ClickListener(this));

		return v;
	}

	@Override
	public int getOrderInputMainResourceID() {
		return LayoutIds.orderInputMain2;
	}

	@Override
	public int getOrderInputConditionOrder() {
		return LayoutIds.orderInputConditionOrder;
	}

	@Override
	public final void onQuoteUpdate(HashMap<Integer, String> fieldMap) {

		// Quotes are matched on exchange code alone; a quote with no exchange field is ignored
		// entirely, including its timestamp.
		String fieldExchangeCode = fieldMap.get(PriceStreamingManager.FIELD_EXCHANGE);

		String perf = "messageReceviedForResponse : reloadUIFromModel started " + fieldMap.get(PriceStreamingManager.FIELD_EXCHANGE)
						+ " " + fieldMap.get(PriceStreamingManager.FIELD_CODE);

		if ((fieldExchangeCode != null)
				&& (fieldExchangeCode.equals(this.getOrderInputModel().exchange_code))) {

			// The view is redrawn only when updateQuote reports a change, but the footer timestamp
			// is updated for every matching quote.
			if (this.getOrderInputModel().updateQuote(fieldMap)) {
				refresh();
			}

			((ExtendedActivity) this.getActivity()).getFooterBarFragment()
					.setLastUpdated(fieldMap.get(PriceStreamingManager.FIELD_TIMESTAMP));
		}
	}

	@Override
	public final void notifyWillAppear() {

		String perf = "OrderInputFragment2_notifyAllChildWillAppear : OrderInputFragment2_p "
						+ this.isAdded() + " " + this.isHidden() + " " + this.isVisible() + " ";

		StackTraceElement[] st = new Exception().getStackTrace();
		for (int i = 0; i < st.length; i++) {
			perf = "OrderInputFragment2_notifyAllChildWillAppear : OrderInputFragment2 "
					+ st[i].toString();
		}

		// This fragment becomes the price callback before the reload is sent, so the quote
		// replies reach onQuoteUpdate.
		PriceStreamingManager.getInstance().setCallback(this);

		// A quote is requested only when both codes are non-empty; for example, an exchange "HK"
		// with product "" sends nothing, and refresh still runs.
		OrderInputOrderModel model = this.getOrderInputModel();
		if (model != null) {
			String code1 = model.exchange_code;
			String code2 = model.product_code;
			if ((code1 != null) && (!code1.equals("")) && (code2 != null) && (!code2.equals(""))) {
				this.reloadQuote(code1, code2);
			}
		}

		this.refresh();
	}

	@Override
	public final void notifyWillHide() {

		String perf = "OrderInputFragment2_notifyAllChildWillHidden : OrderInputFragment2_p "
						+ this.isAdded() + " " + this.isHidden() + " " + this.isVisible() + " ";

		StackTraceElement[] st = new Exception().getStackTrace();
		for (int i = 0; i < st.length; i++) {
			perf = "OrderInputFragment2_notifyAllChildWillHidden : OrderInputFragment2_p "
					+ st[i].toString();
		}

		// Clearing the callback stops quotes that arrive while the fragment is hidden from
		// reaching onQuoteUpdate.
		PriceStreamingManager.getInstance().setCallback(null);

		// unregister all prices
		TradeRequests.getInstance().registerAllPrices();
	}

	@Override
	public final void refresh() {
		// updateViews gets false unless a product or quantity field has focus and this is not the
		// first such refresh.
		if (!productEdit.isFocused() && !qtyEdit.isFocused()) {
			String debugMsg = "reloadUIFromModel productSelectEditText qtyEditText : "
								+ productEdit.isFocused() + " " + qtyEdit.isFocused() + " "
								+ this.getOrderInputModel().qty;

			super.updateViews(false);

		} else {

			String debugMsg = "reloadUIFromModel productSelectEditText qtyEditText : "
								+ productEdit.isFocused() + " " + qtyEdit.isFocused() + " "
								+ this.getOrderInputModel().qty;

			if (initialFocus) {
				initialFocus = false;
				super.updateViews(false);
			} else {
				super.updateViews(true);
			}
		}

		OrderInputOrderModel model = this.getOrderInputModel();

		// tick-change related ui component
		if ((model.tick_size != null) && (!model.tick_size.equals("0"))) {
			DialogUtils.getInstance().setViewEnabled(tickUpButton, true);
			DialogUtils.getInstance().setViewEnabled(tickDownButton, true);

			tickCountView.setText(model.hitTicks);
		} else {
			DialogUtils.getInstance().setViewEnabled(tickUpButton, false);
			DialogUtils.getInstance().setViewEnabled(tickDownButton, false);
			tickCountView.setText("0");
		}

		// bid/ask price related ui component
		String bestBidText = String.format(Locale.ENGLISH, "%s(%s)",
				CommonUtils.prettyFormat7(model.bestBidPriceString),
				model.bestBidVolumeString);
		// Each text takes the form price(volume); a bid price of 12.3 with volume 1000 becomes the
		// prettyFormat7 form of 12.3 followed by "(1000)".
		String bestAskText = String.format(Locale.ENGLISH, "%s(%s)",
				CommonUtils.prettyFormat7(model.bestAskPriceString),
				model.bestAskVolumeString);

		// An empty volume blanks the whole text even when a price is present, so the views only
		// show a side that has volume.
		bestBidText = (model.bestBidVolumeString.equals("") ? model.bestBidVolumeString
				: bestBidText);

		bestAskText = (model.bestAskVolumeString.equals("") ? model.bestAskVolumeString
				: bestAskText);

		bestBidView.setText(bestBidText);
		bestAskView.setText(bestAskText);

		// These plain captions stay on a button when it has no hit price, and in that case the
		// button is disabled.
		String buy_button_caption = this.getString(StringIds.buyCaption);
		String sell_button_caption = this.getString(StringIds.sellCaption);

		// buy/sell button captions and states
		String buyAndHitPrice = model.getPrettyFormatHitBuy();

		String sellAndHitPrice = model.getPrettyFormatHitSell();

		// With a hit buy price of "10.50", the caption becomes the hitBuyCaption string, a space,
		// then "10.50", and the button is enabled.
		if ((buyAndHitPrice != null) && (!buyAndHitPrice.equals(""))) {

			buy_button_caption = String.format(Locale.ENGLISH,"%s %s",
				this.getString(StringIds.hitBuyCaption),
				buyAndHitPrice);

			DialogUtils.getInstance().setViewEnabled(
					buyButton, true);
		} else {
			DialogUtils.getInstance().setViewEnabled(
					buyButton, false);
		}

		if ((sellAndHitPrice != null) && (!sellAndHitPrice.equals(""))) {

			sell_button_caption = String.format(Locale.ENGLISH,"%s %s",
				this.getString(StringIds.hitSellCaption),
				sellAndHitPrice);

			DialogUtils.getInstance().setViewEnabled(
					sellButton, true);
		} else {
			DialogUtils.getInstance().setViewEnabled(
					sellButton, false);
		}

		buyButton.setText(buy_button_caption);
		sellButton.setText(sell_button_caption);
	}

	/**
	 * notifyWillAppear calls this only when both codes are non-empty; replies come back through
	 * onQuoteUpdate, because the callback is set before the call.
	 */
	@Override
	public final void reloadQuote(String code1, String code2) {

		String debugMsg = "reloadProduct " + code1 + " " + code2;

		TradeRequests.getInstance().registerAllPrices();
		TradeRequests.getInstance().registerProductCodeQuote(code1, code2, false);
	}

	@Override
	public final OrderInputOrderModel createModelForExchange(String exchange_code) {
		OrderInputOrderModel model = super.createModelForExchange(exchange_code);

		// getDefault applies the same three overrides, so the two methods must be changed
		// together. A default quantity of 500 becomes the string "500".
		model.t1_session = "N";

		model.useHitTicksMode = true;

		model.qty = ""+ (UserPreferences.getInstance().getDefaultOrderQuantity()) + "";

		return model;
	}

	@Override
	public OrderInputOrderModel getDefault() {
		OrderInputOrderModel model = super.getDefault();

		model.t1_session = "N";

		model.useHitTicksMode = true;

		model.qty = ""+ (UserPreferences.getInstance().getDefaultOrderQuantity()) + "";

		return model;
	}

	@Override
	public ListFilterInterface getOrderValidityFilter() {
		return new OrderInputFragment2GtdFilter(this);
	}

	@Override
	public final void setExchange(final String exchange) {
		super.setExchange(exchange);
		// A fresh model replaces the current one, so the previous product's quote fields are
		// dropped before refresh redraws the views.
		this.setOrderInputModel(createModelForExchange(exchange));

		this.refresh();

		// unregister all prices
		TradeRequests.getInstance().registerAllPrices();
	}

	@Override
	public void onResume() {
		super.onResume();

		String perf = "OrderInputFragment2_notifyAllChild : OrderInputFragment2_p_onResume "
						+ this.isAdded() + " " + this.isHidden() + " " + this.isVisible() + " ";
	}

	@Override
	public void onPause() {
		super.onPause();

		String perf = "OrderInputFragment2_notifyAllChild : OrderInputFragment2_p_onPause "
						+ this.isAdded() + " " + this.isHidden() + " " + this.isVisible() + " ";
	}
}
