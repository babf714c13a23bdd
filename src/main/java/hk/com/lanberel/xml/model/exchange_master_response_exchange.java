/*
 * Holds one "exchange" element: its code and the order types it accepts, filled by Simple XML
 * straight into public fields.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "exchange", strict = false)
public class exchange_master_response_exchange implements Serializable {

	private static final long serialVersionUID = 1L;

	public String exchange_code;

	/**
	 * Not inline, so the entries sit inside an ordertypes wrapper element; the field stays null
	 * when that element is missing.
	 */
	@ElementList(required = false, inline = false)
	public List<exchange_master_response_exchange_order_type> ordertypes;

}
