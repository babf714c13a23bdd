/*
 * Carries one order or trade push notification parsed from a message element, with the same string
 * fields an order holds plus product group names. Orders take these fields one by one when built
 * from or merged with a notification, so a field added here reaches an order only if both copy
 * paths in the order class copy it too.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class order_trade_notification_response extends XMLApiResponseMessage  {
	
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
	 * Present only on notifications; neither order copy path carries it over.
	 */
	public String product_group_names;
	
	@Override
	public void validate()
	{
		String x = "XMLApiResponseMessage " + String.valueOf( getClass());
	}
}
