/*
 * Maps a "message" reply that adds no fields to XMLApiResponseMessage and has an empty validate.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class client_auth_session_response extends XMLApiResponseMessage
{
	@Override
	public void validate()
	{
	}
}
