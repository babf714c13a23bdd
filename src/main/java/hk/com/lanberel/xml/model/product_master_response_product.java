/*
 * Binds a product element to seven strings, among them type, sub type, group and contract month;
 * strict=false lets it read elements carrying extra children.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "product", strict = false)
public class product_master_response_product implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;
	public String product_code;
	public String name;
	public String product_type;
	public String product_sub_type;
	public String product_group;
	public String contract_month;

}
