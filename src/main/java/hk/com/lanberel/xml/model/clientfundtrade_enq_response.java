/*
 * Maps the client fund trade enquiry reply, with trade items directly under the message element,
 * declared as ArrayList so callers can index them without a cast.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class clientfundtrade_enq_response extends XMLApiResponseMessage
{
    @ElementList (inline = true, required = false)
    public ArrayList<clientfundtrade_enq_response_item>  item;	
    
	@Override
	public void validate()
	{
	}
		
}
