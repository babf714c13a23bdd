/*
 * Holds one product element of a portfolio reply; all nine fields are strings, so qty, avg_cost,
 * price, mv and pl reach callers unparsed and may be null.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "product", strict = false)
public class portfolio_response_product implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;
	public String product_code;
	public String product_name;
	public String ccy;
	public String qty;
	public String avg_cost;
	public String price;
	public String mv;
	public String pl;

}
