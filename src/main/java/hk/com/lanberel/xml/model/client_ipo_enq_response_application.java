/*
 * One application element of the client IPO enquiry, shown through ClientIpoViewHolder rows. Every
 * field, the amounts and web_cancel included, is an optional string bound by name, and unknown
 * elements are skipped.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "application", strict = false)
public class client_ipo_enq_response_application implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;
	public String product_code;
	public String name;
	public String qty;
	public String amount;
	public String loan_amt;
	public String interest;
	public String charge;
	public String create_time;
	public String web_cancel;

}
