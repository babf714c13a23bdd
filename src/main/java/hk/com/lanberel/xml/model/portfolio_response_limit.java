/*
 * Holds one limit element as a code and value pair of strings, each null when its child element is
 * absent.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "limit", strict = false)
public class portfolio_response_limit implements Serializable {

	private static final long serialVersionUID = 1L;

	public String limit_code;
	public String limit_value;

}
