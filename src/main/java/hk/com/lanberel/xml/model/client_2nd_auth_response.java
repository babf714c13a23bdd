/*
 * Reads the second-authentication reply from a message element, using the status field from
 * XMLApiResponseMessage.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class client_2nd_auth_response extends XMLApiResponseMessage {

	/**
	 * Status "0" is success, as for the other responses.
	 */
	public boolean is2ndAuthSuccess() {
		// equals is called on the literal, so a null status yields false rather than an exception.
		return "0".equals(status);
	}
}
