/*
 * The fund holding reply: a message element whose item children are collected into a list beside
 * XMLApiResponseMessage's fields.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class clientfundholding_enq_response extends XMLApiResponseMessage {

	/**
	 * Inline means the item elements sit directly under message with no wrapper. The list has no
	 * initial value, so it stays null when no item arrives.
	 */
	@ElementList(inline = true, required = false)
	public List<clientfundholding_enq_response_item> item;

	public List<clientfundholding_enq_response_item> getItem() {
		return item;
	}
}
