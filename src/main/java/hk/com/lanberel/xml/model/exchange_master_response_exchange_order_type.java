package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "order_type", strict = false)
public class exchange_master_response_exchange_order_type implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ordertype;
	public String internet_enabled;
	public String default_order_type;

	/**
	 * The order type used when an exchange lists none: "PL", the code OrderUtils also takes
	 * for an empty order type.
	 */
	public static exchange_master_response_exchange_order_type getDefault() {
		exchange_master_response_exchange_order_type t = new exchange_master_response_exchange_order_type();
		t.ordertype = "PL";
		t.internet_enabled = "Y";
		t.default_order_type = "Y";
		return t;
	}

}
