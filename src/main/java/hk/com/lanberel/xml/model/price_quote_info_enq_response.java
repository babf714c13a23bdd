/*
 * Holds the quote access methods returned by a price quote info enquiry, each parsed into a method
 * object with its connection and login details, listed under a wrapping iv_access_methods element.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class price_quote_info_enq_response extends XMLApiResponseMessage {
	
	@ElementList(required = false, inline = false)
	public ArrayList<price_quote_info_enq_response_method> iv_access_methods;
	
	@Override
	public void validate()
	{
		String x = "XMLApiResponseMessage " + String.valueOf( getClass());
	}
	
}
