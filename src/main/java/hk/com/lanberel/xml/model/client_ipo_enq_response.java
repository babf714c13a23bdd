/*
 * Maps the IPO application enquiry reply: application entries sit directly under the message
 * element, and the list stays null when none are sent.
 */
package hk.com.lanberel.xml.model;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class client_ipo_enq_response extends XMLApiResponseMessage
{
    @ElementList (inline = true, required = false)
    public List<client_ipo_enq_response_application>  application;	
 
	@Override
	public void validate()
	{
	}
}
