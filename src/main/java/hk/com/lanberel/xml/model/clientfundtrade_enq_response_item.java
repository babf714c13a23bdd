package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * A fund order: the order fields with the fund's own.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "item", strict = false)
public class clientfundtrade_enq_response_item extends order_response_order {

	private static final long serialVersionUID = 1L;

}
