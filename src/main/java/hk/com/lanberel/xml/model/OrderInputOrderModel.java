/*
 * Holds the state of one order being entered or amended, on top of the fields of
 * order_response_order. Quote updates fill product, best bid and ask, lot size and tick size. The
 * step methods then move price, trigger price, quantity or the hit-tick offset. toKeyValueList
 * turns the order into labelled entries for a confirmation form. The entries it marks hidden,
 * bs_flag and order_action, let handleOrderRetrun send the returned values to the right add,
 * update or cancel request. The constructor calls resetOrder, which reads the exchange master
 * through SessionManager, so a session should exist before an instance is built.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderConditionType;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.TimeInForceType;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.StringIds;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderInputOrderModel extends order_response_order {

	
	private static final long serialVersionUID = 5067451698789276310L;
	
	public static final String BS_FLAG_BUY = "B";
	public static final String BS_FLAG_SELL = "S";
	public static final String BS_FLAG_SWITCH = "W";
	
	/**
	 * Direction codes for the update methods. Any other value keeps the current value and only
	 * clamps and rounds it.
	 */
	public static final int STEP_UP = 1;
	public static final int STEP_DOWN = 0;
	public static final int STEP_ROUNDONLY = 2;

	/**
	 * Rounds to the closest whole multiple. For example, 10.07 with multiple 0.05 gives
	 * Math.round(201.4) = 201, so about 10.05. Halves round up, so 3.5 lots becomes 4.
	 */
	public double roundToNearest(double value, double multiple)
	{
	   double product = Math.round(value / multiple)*multiple;
	   return  product;
	}

	/**
	 * Stepping up looks up the tick for the current trigger price with tickSizeForPrice, while
	 * stepping down uses tickSizeForPriceInclusive, so the two directions may get different ticks
	 * at the same price. STEP_ROUNDONLY leaves the value untouched. An unparsable or empty trigger
	 * price starts from whatever safeParseDouble returns.
	 */
	public void updateTriggerPrice(int direction) {
		double dPrice, dTriggerPrice = CommonUtils.safeParseDouble(trigger_price);
		double dTickSize = 0;
		
		if (direction==STEP_UP) {
			dTickSize = OrderUtils.getInstance().tickSizeForPrice(exchange_code, dTriggerPrice);
			dPrice = dTriggerPrice + dTickSize;
		} else if (direction==STEP_DOWN) {
			dTickSize = OrderUtils.getInstance().tickSizeForPriceInclusive(exchange_code, dTriggerPrice);
			dPrice = dTriggerPrice - dTickSize;
		} else if (direction==STEP_ROUNDONLY) {
			return;
		} else {
			dPrice = dTriggerPrice;
		}
		// Clamp before rounding so a step below zero ends at 0, not at a negative tick multiple.
		if (dPrice < 0) {
			dPrice = 0;
		}
		
		// round off price to nearest tick size
		dPrice = roundToNearest(dPrice, dTickSize);
		
		trigger_price = CommonUtils.format3Value(dPrice);
	}
	
	/**
	 * Same stepping, clamping and rounding as updateTriggerPrice, applied to price.
	 */
	public void updatePrice(int direction) {
		double dPrice, dCurPrice = CommonUtils.safeParseDouble(price);
		double dTickSize = 0;
		
		if (direction==STEP_UP) {
			dTickSize = OrderUtils.getInstance().tickSizeForPrice(exchange_code, dCurPrice);
			dPrice = dCurPrice + dTickSize;
		} else if (direction==STEP_DOWN) {
			dTickSize = OrderUtils.getInstance().tickSizeForPriceInclusive(exchange_code, dCurPrice);
			dPrice = dCurPrice - dTickSize;
		} else if (direction==STEP_ROUNDONLY) {
			return;
		} else {
			dPrice = dCurPrice;
		}
		
		if (dPrice < 0) {
			dPrice = 0;
		}
		
		// round off price to nearest tick size
		dPrice = roundToNearest(dPrice, dTickSize);
		
		price = CommonUtils.format3Value(dPrice);
	}
	
	/**
	 * Steps by lot_size instead of a tick. For example, qty "250" with lot_size 100 and STEP_UP
	 * gives 350, which rounds to 400. With STEP_DOWN it gives 150, which rounds to 200.
	 */
	public void updateQty(int direction) {
		double dQty, dCurQty = CommonUtils.safeParseDouble(qty);
		double dTickSize = 0;
		
		if (direction==STEP_UP) {
			dTickSize = lot_size;
			dQty = dCurQty + lot_size;
		} else if (direction==STEP_DOWN) {
			dTickSize = lot_size;
			dQty = dCurQty - lot_size;
		} else if (direction==STEP_ROUNDONLY) {
			return;
		} else {
			dTickSize = lot_size;
			dQty = dCurQty;
		}
		
		if (dQty < 0) {
			dQty = 0;
		}
		
		// round off qty to nearest lot size
		if (dTickSize > 0) {
			dQty = roundToNearest(dQty, dTickSize);
		}
		
		qty = CommonUtils.format3Value(dQty);
	}
	
	public String condition_code = "";
	public String trigger_price = "";
	public String stop_price = "";
	public String product_name = "";
	/**
	 * Reset by resetExchange and overwritten by updateQuote from the quote status field.
	 */
	public int 	  lot_size = 100;
	/**
	 * Kept as a string because getUpTick and getDownTick add it to hitTicks with string
	 * arithmetic.
	 */
	public String tick_size = "0";
	public String bs_flag_order;
	
	/**
	 * Offset added to the best bid or subtracted from the best ask when useHitTicksMode is on.
	 */
	public String hitTicks = "0";
	public String bestBidPriceString = "";
	public String bestAskPriceString = "";
	public String bestBidVolumeString = "";
	public String bestAskVolumeString = "";
	
	/**
	 * When true, toKeyValueList sends the hit price instead of price and forces order type "PL".
	 */
	public boolean useHitTicksMode = false;
	
	public static final String ORDER_ACTION_ADD = "0";
	public static final String ORDER_ACTION_UPDATE = "1";
	public static final String ORDER_ACTION_CANCEL = "2";
	public static final String ORDER_ACTION_READONLY = "3";
	
	public static final String NEW_ORDER_BUY_ENABLED = "10";
	public static final String NEW_ORDER_SELL_ENABLED = "11";
	public static final String NEW_ORDERBUYSELL_ENABLED = "12";
	
	public String enabled_order_action = NEW_ORDERBUYSELL_ENABLED;
	

	/**
	 * Snapshot for backupConditionOrderSetting. Calling restore before any backup sets the three
	 * condition fields to "".
	 */
	public String last_condition_code = "";
	public String last_trigger_price = "";
	public String last_stop_price = ""; 
	public void backupConditionOrderSetting() {
		last_condition_code = condition_code;
		last_trigger_price = trigger_price;
		last_stop_price = stop_price;
	}
	public void restoreConditionOrderSetting() {
		condition_code = last_condition_code;
		trigger_price = last_trigger_price;
		stop_price = last_stop_price;
	}
	
	public void saveConditionOrderSetting(String code, String trigger, String stop) {
		condition_code = code;
		trigger_price = trigger;
		stop_price = stop;
	}
	
	/**
	 * Replaces null inputs with empty strings.
	 * Also clear trigger price / stop price if condition code = none
	 * Clear order expiry date if order validity <> GTD
	 */
	public void validInput() {
		
		// Trim first so later checks see the trimmed values. Null fields are skipped here and
		// replaced with "" further down.
		trimUserInput();
		
		// invalid normal condition order input, force to clear trigger_price
		if (isConditionEnabled()==false) {
			trigger_price = "";
			stop_price = "";
		}
		
		// Only the exact code "GTD" keeps an expiry date.
		if (!"GTD".equals(this.order_validity)) {
			order_expiry_date = "";
		}
		
		if (price == null) {
			price = "";
		}
		
		if (qty == null) {
			qty = "";
		}
		
		if (trigger_price == null) {
			trigger_price = "";
		}
		
		if (stop_price == null) {
			stop_price = "";
		}
		
		if (product_code == null) {
			product_code = "";
		}
	}
	
	public void resetOrder() {
		product_code = "";
		price = "";
		qty = "";
		
		// resetExchange throws if the exchange master is unavailable or lists no order types for
		// exchange_code. The exception is printed and order_type keeps its old value, and the
		// validity and condition resets still run.
		try {
			resetExchange();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		resetOrderValidity();
		
		resetConditionOrder();
	}
	
	public void resetExchange() {
		
		// SHA orders default to lots of 100. Every other exchange gets 0, which turns off quantity
		// rounding in updateQty.
		if ("SHA".equals(this.exchange_code)) { 
				this.lot_size = 100;
		} else { 
			this.lot_size = 0;
		}
		
		// Only the first order type code is used. The label list is built but not read here.
		ArrayList<exchange_master_response_exchange_order_type> order_type_array = SessionManager.getInstance().getExchangeMaster().getExchangeOrderType(this.exchange_code);
		ArrayList<String> order_types_codes = new ArrayList<String>();
		ArrayList<String> order_type_labels = new ArrayList<String>();
		String tmp;
		for (exchange_master_response_exchange_order_type item : order_type_array) {
			order_types_codes.add(item.ordertype);
			tmp = OrderUtils.getInstance().getOrderTypeLabel(item.ordertype);
			order_type_labels.add(tmp);
		}
		
		this.order_type = order_types_codes.get(0);
		
	}
	
	private void resetOrderValidity() {
		// Takes the first entry of each default list. Clearing trigger and stop here means a reset
		// never leaves stale condition prices.
		this.order_validity = TimeInForceType.getDefault()[0].code;
		this.order_expiry_date = "";
		
		this.trigger_price = "";
		this.stop_price = "";
	}
	
	private void resetConditionOrder() {
		this.condition_code = OrderConditionType.getDefault()[0].code;
	}
	
	private void trimUserInput() {
		if (product_code!=null) {
			product_code = product_code.trim();
		}
		
		if (trigger_price!=null) {
			trigger_price = trigger_price.trim(); 
		}
		
		if (stop_price!=null) {
			stop_price = stop_price.trim();
		}
		
		if (price!=null) {
			price = price.trim();
		}
		
		if (qty!=null) {
			qty = qty.trim();
		}
	}

	public OrderInputOrderModel() {
		super();
		
		// init default values for required field
		this.resetOrder();
		
	}
	
	/**
	 * Adds tick_size to hitTicks. An empty result or any exception yields "0" instead of an error.
	 */
	public String getUpTick() {
		try {
			String tmpHitTick = CommonUtils.addNumericStrings(hitTicks, tick_size);
			if (!tmpHitTick.equals("")) {
				return tmpHitTick;
			}
			else {
				return "0";
			}
		} catch (Throwable e) {
			return "0";
		}
	}
	
	public void upTick() {
		hitTicks = getUpTick();
	}
	
	public void downTick() {
		hitTicks = getDownTick();
	}
	
	/**
	 * Mirror of getUpTick with subtraction.
	 */
	public String getDownTick() {
		try {
			String tmpHitTick = CommonUtils.subtractNumericStrings(hitTicks, tick_size);
			if (!tmpHitTick.equals("")) {
				return tmpHitTick;
			}
			else {
				return "0";
			}
		} catch (Throwable e) {
			return "0";
		}
	}
	
	/**
	 * Numeric version for sending: best bid plus hitTicks, formatted with format8Value. For
	 * example, bid "10.5" with hitTicks "0.1" gives 10.6.
	 */
	public String getHitBuy()	{		
		return CommonUtils.format8Value(CommonUtils.safeParseDouble(bestBidPriceString) + CommonUtils.safeParseDouble(hitTicks));
	}
	
	public String getHitSell()	{
		return CommonUtils.format8Value(CommonUtils.safeParseDouble(bestAskPriceString) - CommonUtils.safeParseDouble(hitTicks));
	}
	
	/**
	 * String-arithmetic versions of getHitBuy and getHitSell for display, without the double round
	 * trip.
	 */
	public String getPrettyFormatHitBuy()	{		
		return CommonUtils.addNumericStrings(bestBidPriceString, hitTicks);
	}
	
	public String getPrettyFormatHitSell()	{		
		return CommonUtils.subtractNumericStrings(bestAskPriceString, hitTicks);
	}
	
	public void calculate() {		
	}
	
	public void validate() {		
	}

	public String getBidPriceWithTicks()	{

		return "bidprice";
	}
	
	public String getAskPriceWithTicks()	{

		return "askprice";
	}	
	
	/**
	 * Returns false and changes nothing when the quote has no label value, which is also taken as
	 * the price. Otherwise it overwrites product, price, best bid and ask, lot size and tick size.
	 * Any exception prints the trace and returns false, which can leave the fields partly updated.
	 */
	public boolean updateQuote(HashMap<Integer, String> quote) {
		try {
			boolean ret = true;
			
			String code = quote.get(PriceStreamingManager.FIELD_LABEL);
			if(code!=null&&code.equals("")==false) {
				this.exchange_code = quote.get(PriceStreamingManager.FIELD_EXCHANGE);
				this.product_code = quote.get(PriceStreamingManager.FIELD_CODE);				
				this.product_name = quote.get(PriceStreamingManager.FIELD_TEXT);
				this.price = quote.get(PriceStreamingManager.FIELD_LABEL);
				// Cleared first so a quote without depth data does not leave the previous
				// product's bid or ask.
				bestBidPriceString = "";
				bestAskPriceString = "";
				bestBidVolumeString = "";
				bestAskVolumeString = "";
										
				// entries are separated by '@', fields within an entry by ','
				if (quote.get(PriceStreamingManager.FIELD_SLOT_18)!=null)
				{
					String tmpBidData = quote.get(PriceStreamingManager.FIELD_SLOT_18);
					String tmpSplit[] = tmpBidData.split("@");
					if(tmpSplit!=null)
					{
						int tmpRecords;
						// Limits the loop to the first entry only. For example,
						// "1,10.5,2000@2,10.4,500" gives bid 10.5 and volume 2000.
						if (tmpSplit.length > 0) {
							// only the first entry is read
							tmpRecords = 1;
						} else {
							tmpRecords = tmpSplit.length;
						}
						for ( int i = 0 ; i < tmpRecords;i++ )
						{ 
							String tmp[] = tmpSplit[i].split(",");
							
							// Bid price and volume are fields 1 and 2 of the first entry. They are
							// read only when that entry has at least three fields.
							if (tmp.length >= 3 ){
								bestBidPriceString = tmp[1];
								bestBidVolumeString = tmp[2];
							}
						}
					}
				}
				if (quote.get(PriceStreamingManager.FIELD_SLOT_19)!=null)
				{
					String tmpAskData = quote.get(PriceStreamingManager.FIELD_SLOT_19);
					String tmpSplit[] = tmpAskData.split("@");
					if(tmpSplit!=null)
					{
						int tmpRecords;
						if (tmpSplit.length > 0) {
							// only the first entry is read
							tmpRecords = 1;
						} else {
							tmpRecords = tmpSplit.length;
						}
						for ( int i = 0 ; i < tmpRecords;i++ )
						{ 
							String tmp[] = tmpSplit[i].split(",");
							
							// Same layout as the bid side: fields 1 and 2 of the first entry give
							// ask price and volume.
							if (tmp.length >= 3 ){
								bestAskPriceString = tmp[1];
								bestAskVolumeString = tmp[2];
							}
						}
					}
				}
				
				String tmpPrint = "UpdateQuote : "+bestBidPriceString;
				tmpPrint = "UpdateQuote : "+bestAskPriceString;
				tmpPrint = "UpdateQuote : "+bestBidVolumeString;
				tmpPrint = "UpdateQuote : "+bestBidPriceString;
				
				// safeParseInt decides the value when the status field is missing or not a number.
				this.lot_size = CommonUtils.safeParseInt(quote.get(PriceStreamingManager.FIELD_STATUS));
				this.tick_size = quote.get(PriceStreamingManager.FIELD_SLOT_10);
				calculate();				
			} else {
				ret = false;
			}
			return ret;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		
	}


	public boolean isConditionEnabled() {
		return condition_code != null && condition_code.equals("")==false;
	}
	
	/**
	 * Entries are added in a fixed order, which sets the order of the form rows. Quantity and
	 * price are editable ("input") only for ORDER_ACTION_UPDATE and shown as text otherwise.
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(final String order_action) {
		ArrayList<KeyValueInputListEntryModel> input_json = new ArrayList<KeyValueInputListEntryModel>();
		KeyValueInputListEntryModel tmp = new KeyValueInputListEntryModel();
				
		// order_no is included only for update or cancel, and only when it is non-empty.
		if ((order_action.equals(OrderInputOrderModel.ORDER_ACTION_UPDATE) || OrderInputOrderModel.ORDER_ACTION_CANCEL.equals(order_action)) &&
			this.order_no!=null && this.order_no.length() > 0) {
			input_json.add(KeyValueInputListEntryModel.newInstance("order_no", 
											"text", 
											order_no,
											ExtendedApplication.getAppContext().getString(StringIds.label_order_no),
											order_no));
		}
		input_json.add(KeyValueInputListEntryModel.newInstance("exchange_code", 
				"text", 
				exchange_code,
				ExtendedApplication.getAppContext().getString(StringIds.label_exchange),
				exchange_code));
		
		input_json.add(KeyValueInputListEntryModel.newInstance("product_code", 
				"text", 
				product_code,
				ExtendedApplication.getAppContext().getString(StringIds.label_product_code),
				product_code));
		
		String inputType = "input";
		if(ORDER_ACTION_UPDATE.equals(order_action)) {
			inputType = "input";
		} else {
			inputType = "text";
		}
		
		input_json.add(KeyValueInputListEntryModel.newInstance("qty", 
				inputType, 
				qty,
				ExtendedApplication.getAppContext().getString(StringIds.label_qty),
				qty));
		
		// Market-type orders get no price entry at all.
		if (OrderUtils.getInstance().isNotMarketType(order_type)) {
			
			String input_value = "";
			if (useHitTicksMode) {
				// In hit-ticks mode a bs_flag other than B or S leaves the price empty.
				if (bs_flag.equals(OrderInputOrderModel.BS_FLAG_BUY)) {
					input_value = getHitBuy();
				} else if (bs_flag.equals(OrderInputOrderModel.BS_FLAG_SELL)) {
					input_value = getHitSell();
				}
			} else {
				input_value = price;
			}
			
			input_json.add(KeyValueInputListEntryModel.newInstance("price", 
					inputType, 
					input_value,
					ExtendedApplication.getAppContext().getString(StringIds.label_price),
					input_value));
		}
		

		if (condition_code != null && condition_code.length()>0) {
			String trigger_price_input_type = "text";
			
			// Here the third argument is the readable label and the fifth the raw code. For the
			// other entries both carry the same value.
			tmp = 
				KeyValueInputListEntryModel.newInstance("condition_code", 
						"text", 
						OrderConditionType.getLabelForCode(condition_code),
						ExtendedApplication.getAppContext().getString(StringIds.label_condition),
						condition_code);
			
			input_json.add(tmp);
						
			tmp = KeyValueInputListEntryModel.newInstance("trigger_price", 
						trigger_price_input_type, 
						trigger_price,
						ExtendedApplication.getAppContext().getString(StringIds.label_trigger_price),
						trigger_price);
			
			input_json.add(tmp);
			
			// Only OCO conditions carry a second price, shown under the trigger price label.
			if ( OrderUtils.getInstance().isOcoType(condition_code) ) {
				input_json.add(KeyValueInputListEntryModel.newInstance("stop_price",
						"text", 
						stop_price,
						ExtendedApplication.getAppContext().getString(StringIds.label_trigger_price),
						stop_price));
			}
		}
		
		
		if (hold_release_condition != null && hold_release_condition.length()>0 ) {
			String hold_release_condition_value = OrderUtils.getInstance().extractValueAfterOperator(hold_release_condition);
			
			
			// This adds a second entry keyed "trigger_price" when a condition is also set. Its
			// value is the part of hold_release_condition after the operator, editable on update.
			input_json.add(KeyValueInputListEntryModel.newInstance("trigger_price", 
					inputType, 
					hold_release_condition_value, 
					ExtendedApplication.getAppContext().getString(StringIds.label_release_price),
					hold_release_condition_value));
			
			
			input_json.add(KeyValueInputListEntryModel.newInstance("hold_release_condition", 
					"text", 
					hold_release_condition, 
					ExtendedApplication.getAppContext().getString(StringIds.label_hold_release_condition),
					hold_release_condition));
		}
		
		
		if (useHitTicksMode) {
			input_json.add(KeyValueInputListEntryModel.newInstance("order_type", 
					"text", 
					OrderUtils.getInstance().getOrderTypeLabel("PL"),
					ExtendedApplication.getAppContext().getString(StringIds.label_order_type),
					"PL"));
		} else {
			input_json.add(KeyValueInputListEntryModel.newInstance("order_type", 
					"text", 
					OrderUtils.getInstance().getOrderTypeLabel(order_type),
					ExtendedApplication.getAppContext().getString(StringIds.label_order_type),
					order_type));
		}
		
		input_json.add(KeyValueInputListEntryModel.newInstance("order_validity", 
				"text", 
				TimeInForceType.getLabelForCode(order_validity), 
				ExtendedApplication.getAppContext().getString(StringIds.label_order_validity),
				order_validity));
		
		if ( OrderUtils.getInstance().isGtdType(order_validity)) {
			input_json.add(KeyValueInputListEntryModel.newInstance("order_expiry_date", 
					"text", 
					order_expiry_date, 
					ExtendedApplication.getAppContext().getString(StringIds.label_expiry_date),
					order_expiry_date));
		}
		
		
		if (t1_session != null && t1_session.length()>0 ) {
			
			input_json.add(KeyValueInputListEntryModel.newInstance("t1_session", 
					"text", 
					t1_session, 
					ExtendedApplication.getAppContext().getString(StringIds.label_t1_session),
					t1_session));
		}
		
		// Hidden entries are sent back unchanged. handleOrderRetrun reads order_action from them
		// to choose the request.
		input_json.add(KeyValueInputListEntryModel.newInstance("bs_flag", 
					"hidden", 
					bs_flag,
					"",
					bs_flag));
		
		
		input_json.add(KeyValueInputListEntryModel.newInstance("order_action",
				"hidden", 
				""+order_action,
				"",
				""+order_action));
		
		return input_json;
	}
	
	public ArrayList<KeyValueInputListEntryModel> toUpdateOrderModel() {
		ArrayList<KeyValueInputListEntryModel> input_json = new ArrayList<KeyValueInputListEntryModel>();
		
		return input_json;
	}
	
	public ArrayList<KeyValueInputListEntryModel> toCancelOrderModel() {
		ArrayList<KeyValueInputListEntryModel> input_json = new ArrayList<KeyValueInputListEntryModel>();
		
		return input_json;
	}

	/**
	 * A missing order_action throws, and the exception is caught and printed.
	 * ORDER_ACTION_READONLY and unknown codes do nothing.
	 */
	public static void handleOrderRetrun(
			HashMap<String, String> returnParams) {
		try {
			String order_action = returnParams.get("order_action");
			
			if(order_action.equals(ORDER_ACTION_ADD)) {
				handleAddOrder(returnParams);
			} else if (order_action.equals(ORDER_ACTION_UPDATE)) {
				handleUpdateOrder(returnParams);
			} else if (order_action.equals(ORDER_ACTION_CANCEL)) {
				handleCancelOrder(returnParams);
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void handleAddOrder(HashMap<String, String> returnParams) {
		String bs_flag;
		
		bs_flag = returnParams.get("bs_flag");
		
		String account_code = SessionManager.getInstance().getClientAccCode();
		
		// params, sequence matters
		String exchange_code = returnParams.get("exchange_code");		
		String product_code = returnParams.get("product_code");
		String order_type = returnParams.get("order_type");
		String price = returnParams.get("price");
		String qty = returnParams.get("qty");
		String order_validity = returnParams.get("order_validity");
		String trigger_price = returnParams.get("trigger_price");
		String stop_price = returnParams.get("stop_price");
		String condition_code = returnParams.get("condition_code");
		String order_expiry_date = returnParams.get("order_expiry_date");
		String t1_session = returnParams.get("t1_session");
		
		// Arguments are positional, so this order must match TradeRequests.addOrder.
		TradeRequests.getInstance().addOrder(
				bs_flag,
				exchange_code,
				product_code,
				order_type,
				price,
				qty,
				order_validity,
				trigger_price,
				stop_price,
				condition_code,
				order_expiry_date,
				t1_session);
	}

	/**
	 * Only order number, price, quantity, trigger price and hold release condition are sent on
	 * amendment. Everything else on the order is left to the server.
	 */
	public static void handleUpdateOrder(HashMap<String, String> returnParams) {
		
		
		// params, sequence matters
		String order_no = returnParams.get("order_no");
		
		String price = returnParams.get("price");
		String qty = returnParams.get("qty");
		
		
		String trigger_price = returnParams.get("trigger_price");		

		
		String hold_release_condition = returnParams.get("hold_release_condition");
		
		
		TradeRequests.getInstance().updateOrder(
				order_no,
				price,
				qty,
				trigger_price,
				hold_release_condition);
	}
	
	public static void handleCancelOrder(HashMap<String, String> returnParams) {
		// params, sequence matters
		String order_no = returnParams.get("order_no");
		
		TradeRequests.getInstance().cancelOrder(order_no);
	}
	
}
