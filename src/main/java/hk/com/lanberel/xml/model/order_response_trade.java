/*
 * Holds one trade element's fields as raw strings; price, qty and charge are not parsed, so
 * callers must convert them and handle null.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "trade", strict = false)
public class order_response_trade implements Serializable {

	private static final long serialVersionUID = 1L;

	public String trade_id;
	public String trade_date;
	public String price;
	public String qty;
	public String charge;
	public String create_time;

}
