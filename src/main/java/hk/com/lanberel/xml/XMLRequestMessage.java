/*
 * Describes one outgoing web-service request as a Simple XML document rooted at a message element.
 * Each public field becomes an optional child element named after the field, and the three
 * a_-prefixed fields become the language, type and msgnum attributes. Callers create an instance,
 * fill only the fields the request needs and hand it to a Serializer. Fields left null are left
 * out of the written XML because every mapping sets required to false. Construction fills the
 * language, device, version, msgnum and api_server_index values from application singletons, so
 * these appear in every request unless a caller sets them to null.
 */
package hk.com.lanberel.xml;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DeviceInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict set to false lets Persister read a message back even when it holds elements or attributes
 * that no field here maps, instead of failing on them.
 */
@Root(name = "message", strict = false)
public class XMLRequestMessage {
    /**
     * Read from AppLanguage when the object is built, not when it is written, so a language change
     * after construction only appears if the caller reassigns this field.
     */
    @Attribute(name = "language", required = false)
    public String a_language = AppLanguage.getInstance().getWebserviceLocale();

    /**
     * Written as the type attribute of message; it is separate from the type child element
     * declared further down, and a request can set both.
     */
    @Attribute(name = "type", required = false)
    public String a_type;

    /**
     * Like every other String here, an element is written only when a value was assigned; a null
     * leaves the element out rather than writing an empty one.
     */
    @Element(required = false)
    public String site;

    @Element(required = false)
    public String login_id;

    @Element(required = false)
    public String password;

    @Element(required = false)
    public String t1_session;

    @Element(required = false)
    public String product_ids;

    @Element(required = false)
    public String user;

    @Element(required = false)
    public String pwd;

    @Element(required = false)
    public String cacc_user_code;

    @Element(required = false)
    public String user_code;

    @Element(required = false)
    public String cacc_user_type;

    @Element(required = false)
    public String search_keyword;

    @Element(required = false)
    public String show_os_order;

    @Element(required = false)
    public String show_default_order_type;

    @Element(required = false)
    public String session_id;

    /**
     * This type element and the a_type attribute are independent fields, so setting one does not
     * fill the other.
     */
    @Element(required = false)
    public String type;

    @Element(required = false)
    public String exchange_code;

    @Element(required = false)
    public String product_code;

    @Element(required = false)
    public String product_id;

    @Element(required = false)
    public String bs_flag;

    @Element(required = false)
    public String qty;

    @Element(required = false)
    public String price;

    @Element(required = false)
    public String order_type;

    @Element(required = false)
    public String client_acc_code;

    @Element(required = false)
    public String bank_code;

    @Element(required = false)
    public String bank_acc;

    @Element(required = false)
    public String bank_acc_id;

    @Element(required = false)
    public String cheque_no;

    @Element(required = false)
    public String ccy;

    @Element(required = false)
    public String amount;

    @Element(required = false)
    public String remark;

    @Element(required = false)
    public String order_no;

    @Element(required = false)
    public String order_validity;

    @Element(required = false)
    public String switch_out_product_id;

    @Element(required = false)
    public String switch_in_product_id;

    @Element(required = false)
    public String condition_code;

    @Element(required = false)
    public String order_expiry_date;

    @Element(required = false)
    public String stop_price;

    @Element(required = false)
    public String trigger_price;

    @Element(required = false)
    public String master_user;

    @Element(required = false)
    public String create_user;

    @Element(required = false)
    public String receipt;

    @Element(required = false)
    public String push_token;

    @Element(required = false)
    public String ip_address;

    /**
     * device_id must stay declared above a_msgnum. Field initializers run in source order, and
     * a_msgnum joins device_id and the current time in milliseconds with an underscore. With
     * device id D1 built at millisecond 42, the number is D1_42; moving device_id below a_msgnum
     * would make it start with null.
     */
    @Element(required = false)
    public String device_id = DeviceInfo.getUniqueId();

    /**
     * platform, model and version are likewise read from DeviceInfo once per instance, so each
     * request carries the device description current at its construction.
     */
    @Element(required = false)
    public String platform = DeviceInfo.getOsVersion();

    @Element(required = false)
    public String model = DeviceInfo.getDeviceModel();

    @Element(required = false)
    public String version = DeviceInfo.getAppVersion();

    /* Message number: device id followed by the creation time in milliseconds */
    @Attribute(name = "msgnum", required = false)
    public String a_msgnum = device_id + "_" + System.currentTimeMillis();

    /**
     * The fields from here down use the same optional element mapping and have no initializers, so
     * they stay null and unwritten until a caller assigns them.
     */
    @Element(required = false)
    public String is_init_subscription;
    @Element(required = false)
    public String enable_price_warning;
    @Element(required = false)
    public String require_price_entitlement;
    @Element(required = false)
    public String enable_approval_warning;
    @Element(required = false)
    public String is_all_fund;
    @Element(required = false)
    public String internet_login_id;
    @Element(required = false)
    public String site_device_id;
    @Element(required = false)
    public String disable_notification;
    @Element(required = false)
    public String enabled_only;
    @Element(required = false)
    public String station;
    @Element(required = false)
    public String input_channel;
    @Element(required = false)
    public String show_zero_qty;
    @Element(required = false)
    public String deposit_method;
    @Element(required = false)
    public String fund_bs_flag;
    @Element(required = false)
    public String fund_buy_product_id;
    @Element(required = false)
    public String fund_buy_dividend_class;
    @Element(required = false)
    public String fund_buy_price;
    @Element(required = false)
    public String fund_house_id;
    @Element(required = false)
    public String fund_sell_product_id;
    @Element(required = false)
    public String fund_sell_qty;
    @Element(required = false)
    public String fund_switch_out_product_id;
    @Element(required = false)
    public String fund_switch_out_qty;
    @Element(required = false)
    public String fund_switch_in_product_id;
    @Element(required = false)
    public String fund_switch_in_dividend_class;
    @Element(required = false)
    public String fund_order_ccy;
    @Element(required = false)
    public String old_pwd;
    @Element(required = false)
    public String new_pwd;
    /**
     * Defaults to the userId held by the ExtendedApplication instance at construction time; if
     * that value is null, the element is simply omitted from the XML.
     */
    @Element(required = false)
    public String api_server_index = ExtendedApplication.getInstance().userId;
    @Element(required = false)
    public String loan_ratio;
    @Element(required = false)
    public String last_timestamp;
    @Element(required = false)
    public String time_stamp;
    @Element(required = false)
    public String email;
    @Element(required = false)
    public String from_trade_date;
    @Element(required = false)
    public String to_trade_date;
    @Element(required = false)
    public String message_prompt;
    @Element(required = false)
    public String token;
    @Element(required = false)
    public String sorting;
    @Element(required = false)
    public String order_recovery;
    @Element(required = false)
    public String hkex_nominal;
    @Element(required = false)
    public String localized_name;
    @Element(required = false)
    public String show_order_type;
    @Element(required = false)
    public String show_avail_limit_e;
    @Element(required = false)
    public String dividend_class;
    @Element(required = false)
    public String log_login;
    @Element(required = false)
    public String log_login_remark;
    @Element(required = false)
    public String close_time;
    @Element(required = false)
    public String suppress_error;
    @Element(required = false)
    public String hold_release_condition;
    @Element(required = false)
    public String agreement_code;
}
