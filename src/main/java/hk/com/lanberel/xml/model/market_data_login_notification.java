package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Unknown elements are ignored and each field may be absent, leaving it null.
 */
@Default(value =DefaultType.FIELD , required = false)
@Root(name="message" , strict = false)
public class market_data_login_notification extends XMLApiResponseMessage {
    public String cacc_user_type;
    public String cacc_user_code;
    public String session_id;

    @Override
    public void validate() {
        String msg = "XMLApiResponseMessage " + getClass() ;
    }

}
