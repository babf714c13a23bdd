/*
 * Holds the site ID and connection key from a reply; unlike the other replies here it carries no
 * Simple XML annotations and overrides nothing.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class connection_session_setting_response extends XMLApiResponseMessage
{
	public String SiteID;
	public String ConnectionKey;
}
