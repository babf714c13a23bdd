/*
 * Carries one fund trade's details parsed from an XML "message", with every field an optional
 * string, and turns a few of them into key/value entries. toKeyValueList adds visible rows for the
 * order number and fund name, then hidden rows carrying the order number, buy/sell flag and the
 * caller's action.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.StringIds;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class fundtradedetails_enq_response extends XMLApiResponseMessage {

    public String broker_id;
    public String product_code;
    public String dividend_class;
    public String product_id;
    public String bs_flag;
    public String price;
    public String qty;
    public String fee_rate;
    public String fee_amount;
    public String settlement_date;
    public String trade_Date;
    public String fund_name;
    public String broker_name;
    public String price_date;
    public String order_statua;
    public String is_unamended;
    public String product_dividend_class;
    public String channel;
    public String updated_time;
    public String create_date;
    public String create_by;
    public String updated_by;
    public String order_ccy;
    public String order_no;
    public String order_amount;
    public String switchin_order_no;
    public String switchin_protect_id;
    public String switchin_broker_id;
    public String switchin_broker_name;
    public String switchin_product_code;
    public String switchin_dividend_class;
    public String switchin_product_ccy;
    public String switchin_product_dividend_class;
    public String switchin_fund_name;
    public String switchin_price;
    public String switchin_percentage;
    public String switchin_switch_fee_rate;
    public String switchin_buy_fee_rate;
    public String switchin_fee_amount;
    public String switchout_order_no;
    public String switchout_protect_id;
    public String switchout_broker_id;
    public String switchout_broker_name;
    public String switchout_product_code;
    public String switchout_dividend_class;
    public String switchout_product_ccy;
    public String switchout_fund_name;
    public String switchout_price;
    public String switchout_qty;
    public String switchout_sell_fee_rate;
    public String switchout_fee_amount;

    /**
     * Entries come in a fixed order, and each value that is null or empty is skipped. For example,
     * order_no "123", an empty fund_name, bs_flag "B" and a null order_action give three entries:
     * the visible order row, the hidden order row and the hidden bs_flag row. Hidden entries get
     * an empty label.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String order_action){
        ArrayList<KeyValueInputListEntryModel> list = new ArrayList<>();

        if (order_no != null && order_no.length() > 0) {
            // The visible labels are resolved through the application context, so that context
            // must be set before this runs.
            list.add(KeyValueInputListEntryModel.newInstance("order_no", "text", order_no, ExtendedApplication.getAppContext().getString(StringIds.bs), order_no));
        }

        if (fund_name != null && fund_name.length() > 0) {
            list.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", fund_name, ExtendedApplication.getAppContext().getString(StringIds.fundNameLabel),fund_name));
        }
        // order_no is added a second time under its own hidden key, next to the visible row above.
        if (order_no != null && order_no.length() > 0) {
            list.add(KeyValueInputListEntryModel.newInstance("order_no_hidden", "hidden", order_no, "",order_no));
        }
        if (bs_flag != null && bs_flag.length() > 0) {
            list.add(KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", bs_flag, "",bs_flag));
        }
        // order_action comes from the argument, not from the parsed message.
        if (order_action != null && order_action.length() > 0) {
            list.add(KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", order_action, "",order_action));
        }
        return list;
    }
}
