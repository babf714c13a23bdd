/*
 * One cash element of the cash in/out enquiry, shown through CashIoHolder rows. Simple XML binds
 * each field by name, and amount and create_time stay strings as sent.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "cash", strict = false)
public class cash_io_enq_response_cash implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String tran_type;
	public String ccy;
	public String amount;
	public String status;
	public String create_time;

}
