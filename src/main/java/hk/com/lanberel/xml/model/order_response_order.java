/*
 * Holds one order parsed from an order-list XML reply, with every value kept as a string and an
 * optional nested list of trades. Push notifications update orders in two ways:
 * initWithNotificationData builds a fresh order from one, and merge overwrites an existing order
 * only when isSameOrder finds matching order numbers. Neither notification path touches the trades
 * list or the fund flag, so trades come only from the parsed reply or from copyFrom.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Field defaults map each non-static field to an optional element, and the non-strict root lets
 * unknown elements in the reply be skipped instead of failing the parse.
 */
@Default(value=DefaultType.FIELD, required=false)
@Root(strict=false, name="order")
public class order_response_order implements Serializable {
	public String reference;
	public String reference1;
	public String updated_time;
	public String create_time;
	public String price;
	public String qty;
	public String outstand_qty;
	public String exec_qty;
	public String exec_price;
	public String order_status;
	public String order_sub_status;
	public String order_no;
	public String reject_reason;
	public String last_order_action_code;
	public String bs_flag;
	public String client_acc_code;
	public String exchange_code;
	public String product_code;
	public String order_type;
	public String input_channel;
	public String cr_action_code;
	public String hold_release_condition;
	public String last_history_id;
	public String order_validity;
	public String order_expiry_date;
	public String ccy;
	public String last_release_condition;
	public String product_group;
	public String contract_month;
	public String t1_session;
	public String exec_amt;
	public String last_timestamp;
	
	/**
	 * Read from a wrapping element with one child per trade; when that element is absent the list
	 * stays null.
	 */
	@ElementList(required = false, inline = false)
	public List<order_response_trade> trades;
	
	private static final long serialVersionUID = -2395735367590741238L;
	
	/**
	 * Set only through setFundOrder; copyFrom and both notification paths leave it alone, so its
	 * value survives a merge.
	 */
	private boolean fundOrder = false;
	public void setFundOrder(boolean isFund)
	{
		fundOrder = isFund;
	}
	
	public boolean isFundOrder()
	{
		return this.fundOrder;
	}
	
	/**
	 * Copies each parsed field from another order, assigning trades by reference so both orders
	 * then share one list object; the fund flag is not copied. A null argument throws
	 * NullPointerException.
	 */
	public void copyFrom(order_response_order otherOrder)
	{
		this.reference = otherOrder.reference;
		this.reference1 = otherOrder.reference1;
		this.updated_time = otherOrder.updated_time;
		this.create_time = otherOrder.create_time;
		this.price = otherOrder.price;
		this.qty = otherOrder.qty;
		this.outstand_qty = otherOrder.outstand_qty;
		this.exec_qty = otherOrder.exec_qty;
		this.exec_price = otherOrder.exec_price;
		this.order_status = otherOrder.order_status;
		this.order_sub_status = otherOrder.order_sub_status;
		this.order_no = otherOrder.order_no;
		this.reject_reason = otherOrder.reject_reason;
		this.last_order_action_code = otherOrder.last_order_action_code;
		this.bs_flag = otherOrder.bs_flag;
		this.client_acc_code = otherOrder.client_acc_code;
		this.exchange_code = otherOrder.exchange_code;
		this.product_code = otherOrder.product_code;
		this.order_type = otherOrder.order_type;
		this.input_channel = otherOrder.input_channel;
		this.cr_action_code = otherOrder.cr_action_code;
		this.hold_release_condition = otherOrder.hold_release_condition;
		this.last_history_id = otherOrder.last_history_id;
		this.order_validity = otherOrder.order_validity;
		this.order_expiry_date = otherOrder.order_expiry_date;
		this.ccy = otherOrder.ccy;
		this.last_release_condition = otherOrder.last_release_condition;
		this.product_group = otherOrder.product_group;
		this.contract_month = otherOrder.contract_month;
		this.t1_session = otherOrder.t1_session;
		this.exec_amt = otherOrder.exec_amt;
		this.last_timestamp = otherOrder.last_timestamp;
		
		this.trades = otherOrder.trades;
	}
	
	/**
	 * Starts from an empty order, so trades stay null and the fund flag stays false until a caller
	 * sets them.
	 */
	public static order_response_order initWithNotificationData(order_trade_notification_response notificationResponse)
	{
		order_response_order o = new order_response_order();
		o.overwriteWithNotificationData(notificationResponse);
		return o;
	}
	
	// Trades are not part of a notification and are left unchanged
	private void overwriteWithNotificationData(order_trade_notification_response notificationResponse)
	{
		this.reference = notificationResponse.reference;
		this.reference1 = notificationResponse.reference1;
		this.updated_time = notificationResponse.updated_time;
		this.create_time = notificationResponse.create_time;
		this.price = notificationResponse.price;
		this.qty = notificationResponse.qty;
		this.outstand_qty = notificationResponse.outstand_qty;
		this.exec_qty = notificationResponse.exec_qty;
		this.exec_price = notificationResponse.exec_price;
		this.order_status = notificationResponse.order_status;
		this.order_sub_status = notificationResponse.order_sub_status;
		this.order_no = notificationResponse.order_no;
		this.reject_reason = notificationResponse.reject_reason;
		this.last_order_action_code = notificationResponse.last_order_action_code;
		this.bs_flag = notificationResponse.bs_flag;
		this.client_acc_code = notificationResponse.client_acc_code;
		this.exchange_code = notificationResponse.exchange_code;
		this.product_code = notificationResponse.product_code;
		this.order_type = notificationResponse.order_type;
		this.input_channel = notificationResponse.input_channel;
		this.cr_action_code = notificationResponse.cr_action_code;
		this.hold_release_condition = notificationResponse.hold_release_condition;
		this.last_history_id = notificationResponse.last_history_id;
		this.order_validity = notificationResponse.order_validity;
		this.order_expiry_date = notificationResponse.order_expiry_date;
		this.ccy = notificationResponse.ccy;
		this.last_release_condition = notificationResponse.last_release_condition;
		this.product_group = notificationResponse.product_group;
		this.contract_month = notificationResponse.contract_month;
		this.t1_session = notificationResponse.t1_session;
		this.exec_amt = notificationResponse.exec_amt;
		this.last_timestamp = notificationResponse.last_timestamp;
	}
	
	/**
	 * Returns true after overwriting every notification field only when isSameOrder matches;
	 * otherwise this order is left unchanged and false is returned. For example, an order with
	 * order_no "123" merges a notification carrying "123", while a null order_no on either side
	 * never merges.
	 */
	public boolean merge(order_trade_notification_response notificationResponse)
	{
		boolean success = false;

		if (this.isSameOrder(notificationResponse))
		{
			this.overwriteWithNotificationData(notificationResponse);
			
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Compares order numbers by exact, case-sensitive string equality; a null on either side
	 * counts as a different order, so two orders that both lack a number never match.
	 */
	public boolean isSameOrder(order_trade_notification_response notificationResponse)
	{
		if (
				this.order_no != null
				&&
				notificationResponse.order_no != null
				&&
				this.order_no.equals(notificationResponse.order_no))
		{
			return true;
		}

		return false;
	}
}
