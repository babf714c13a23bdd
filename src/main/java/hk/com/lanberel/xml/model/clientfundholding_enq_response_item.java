/*
 * One item element of the fund holding enquiry, collected by clientfundholding_enq_response. Fund
 * house, product, currency and dividend class arrive as optional strings bound by name.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "item", strict = false)
public class clientfundholding_enq_response_item implements Serializable {

	private static final long serialVersionUID = 1L;

	public String fund_house_id;
	public String product_code;
	public String product_name;
	public String ccy;
	public String dividend_class;

}
