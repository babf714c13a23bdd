/*
 * One currency element of the currency enquiry, bound by name by Simple XML. rate, bid_rate and
 * ask_rate are kept as text, not numbers.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "currency", strict = false)
public class ccy_enq_response_currency implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ccy;
	public String base_ccy;
	public String rate;
	public String bid_rate;
	public String ask_rate;

}
