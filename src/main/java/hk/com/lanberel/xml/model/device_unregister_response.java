/*
 * Parses a "message" reply into the inherited base fields alone; strict=false lets extra elements
 * pass without error.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class device_unregister_response extends XMLApiResponseMessage {

}
