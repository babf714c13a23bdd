/*
 * Maps a Simple XML "message" element with repeated "order" elements onto an inline list of
 * order_response_order, each of which may carry its own trades list. validate walks the orders and
 * their trades without changing them, and it tolerates a null order list or null trades.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class order_response extends XMLApiResponseMessage {
    @ElementList(inline = true, required = false)
    public ArrayList<order_response_order> order;

    /**
     * 檢查資料
     */
    @Override
    public void validate() {
        if (order != null) {
            String msg = "XMLApiResponseMessage " + getClass().toString() + " : " + order.size();
            for (order_response_order o : order) {
                if (o.trades != null) {
                    String msg2 = "XMLApiResponseMessage trades " + getClass().toString() + " : " + o.trades.size();
                } else {
                    String msg2 = "XMLApiResponseMessage trades " + getClass().toString() + " : " ;
                }
            }
        }
    }

    public void merge(order_trade_notification_response message) {

    }

}
