/*
 * Describes one row of a key and value form. Each row has a key taken from the order or fund order
 * constants, a type of input, hidden or text, a value, a display title and an optional hidden
 * value. newInstance fills all five fields and drops the hidden value for input rows.
 */
package hk.com.lanberel.xml.model;

public class KeyValueInputListEntryModel {
    public static final String KEY_EXCHANGE_CODE = "exchange_code";
    public static final String KEY_PRODUCT_CODE = "product_code";
    public static final String KEY_BS_FLAG = "bs_flag";
    public static final String KEY_BS_FLAG_ORDER = "bs_flag_order";
    public static final String KEY_QTY = "qty";
    public static final String KEY_PRICE = "price";
    public static final String KEY_ORDER_TYPE = "order_type";
    public static final String KEY_ORDER_VALIDITY = "order_validity";
    public static final String KEY_TRIGGER_PRICE = "trigger_price";
    public static final String KEY_STOP_PRICE = "stop_price";
    public static final String KEY_CONDITION_CODE = "condition_code";
    public static final String KEY_ORDER_NO = "order_no";
    public static final String KEY_ORDER_EXPIRY_DATE = "order_expiry_date";
    public static final String KEY_ORDER_ACTION = "order_action";
    public static final String KEY_HOLD_RELEASE_CONDITION =  "hold_release_condition";
    public static final String KEY_T1_SESSION = "t1_session";

    /**
     * Compared against type with equals, so a type must be spelled exactly as here to be treated
     * as input.
     */
    public static final String TYPE_INPUT = "input";
    public static final String TYPE_HIDDEN = "hidden";
    public static final String TYPE_TEXT = "text";

    public static final String FUND_ORDER_KEY_FUND_HOUSE = "fund_house";
    public static final String FUND_ORDER_KEY_FUND_NAME = "fund_name";
    public static final String FUND_ORDER_KEY_FUND_CODDE = "fund_code";
    public static final String FUND_ORDER_KEY_DIVIDEND_CLASS = "dividend_class";
    public static final String FUND_ORDER_KEY_SUBSCRIPTION_FREE = "subscription_free";
    public static final String FUND_ORDER_KEY_REDEMPETION_FREE = "redempetion_free";
    public static final String FUND_ORDER_KEY_DUMMY_BUY = "dummy buy";
    public static final String FUND_ORDER_KEY_DUMMY_SELL = "dummy sell";
    public static final String FUND_ORDER_KEY_ORDER_AMOUNT = "order_amount";
    /**
     * KEY_QTY and FUND_ORDER_KEY_QTY hold the same string, qty, so a row keyed qty cannot show by
     * its key alone which set of constants it came from.
     */
    public static final String FUND_ORDER_KEY_QTY = "qty";

    public String key;
    public String type;
    public String value;
    public String title;
    public String hidden;

    /**
     * type must not be null, because equals is called on it. For TYPE_INPUT the hidden argument is
     * discarded and hidden stays null; for any other type it is kept as given, so type text with
     * hidden "1" stores "1".
     */
    public static KeyValueInputListEntryModel newInstance(String key, String type, String value, String title, String hidden) {
        KeyValueInputListEntryModel entry = new KeyValueInputListEntryModel();
        entry.key = key;
        entry.type = type;
        entry.value = value;
        entry.title = title;
        if (entry.type.equals(TYPE_INPUT))
            entry.hidden = null;
        else
            entry.hidden = hidden;
        return entry;
    }
}
