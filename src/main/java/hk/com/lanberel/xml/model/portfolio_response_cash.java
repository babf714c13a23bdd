/*
 * Holds one cash element's currency and amount as strings; amt is text, so any arithmetic needs a
 * parse by the caller.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "cash", strict = false)
public class portfolio_response_cash implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ccy;
	public String amt;

}
