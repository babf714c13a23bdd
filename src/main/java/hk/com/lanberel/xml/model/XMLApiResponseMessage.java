/*
 * Base mapping for a Simple XML "message" response, with the msgnum and type attributes and
 * optional status, error and prompt elements. Each instance records its local creation time as a
 * formatted string. Subclasses add their own payload fields and may override validate.
 */
package hk.com.lanberel.xml.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required=false)
public class XMLApiResponseMessage {
	@Attribute(required=false)
	public String msgnum;
	
	@Attribute(required=false)
	public String type;
	
	@Element(required=false)
	public String status;
	
	@Element(required=false)
	public String error;
	
	@Element(required=false)
	public String errorCode;
	
	@Element(required=false)
	public String message_prompt;
	
	@Element(required=false)
	public String target_url;
	
	@Element(required=false)
	public String information;

	public String __lastUpdated = null;
	
	public void print() {
	}
	
	/**
	 * Stamps the time on construction. For a parsed response this is when the object was built
	 * from the XML.
	 */
	public XMLApiResponseMessage() {
		this.generateLastUpdated();
	}
	
	private void generateLastUpdated() {
		// Locale.ENGLISH keeps the digits ASCII whatever the device locale. A new formatter per
		// call avoids sharing a SimpleDateFormat.
		SimpleDateFormat bartDateFormat =
		        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
		
		__lastUpdated = bartDateFormat.format(new Date());
		
	}
	
	public String getLastUpdated() {
		return __lastUpdated;
	}

	public void validate() {
		String tmpStr = "XMLApiResponseMessage "+this.getClass();
	}

	public String getStatus() {
		return status;
	}
}
