/*
 * Holds one group element: an exchange code, a product_group and its enabled value, each kept as
 * the raw element text.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "group", strict = false)
public class user_cme_info_enq_response_product_group implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;
	public String product_group;
	public String enabled;

}
