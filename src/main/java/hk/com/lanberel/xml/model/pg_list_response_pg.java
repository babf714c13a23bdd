/*
 * Holds one pg element: an exchange code, a pg_code and three name fields, each kept as element
 * text or null when missing.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "pg", strict = false)
public class pg_list_response_pg implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;
	public String pg_code;
	public String eng_name;
	public String big5_name;
	public String gb_name;

}
