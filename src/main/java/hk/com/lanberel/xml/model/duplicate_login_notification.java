/*
 * Maps a Simple XML "message" element of a duplicate login notice onto an object holding the
 * client account id; every field is optional and unknown elements are ignored.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class duplicate_login_notification extends XMLApiResponseMessage {
    public String client_acc_id;

    @Override
    public void validate() {
        String msg = "XMLApiResponseMessage " + getClass() ;
    }
}
