/*
 * Holds an id, value and code triple, read from an item element or built in code through itemWith.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "item", strict = false)
public class id_value_response_item implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String value;
	public String code;

	/**
	 * Returns a new instance on each call with the three arguments set as given; null arguments
	 * stay null.
	 */
	public static id_value_response_item itemWith(String id, String value, String code) {
		id_value_response_item item = new id_value_response_item();
		item.id = id;
		item.value = value;
		item.code = code;
		return item;
	}

}
