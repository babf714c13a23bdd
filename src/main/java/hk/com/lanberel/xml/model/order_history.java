/*
 * Keeps a list of orders together with one status filter and three sort settings, and returns a
 * filtered, sorted copy on request. Callers set the filter and sort fields through the setters,
 * then call applySortingAndFiltering. That method filters by status, copies the result and applies
 * at most one sort: status takes precedence over time, and time over buy/sell. The static
 * factories wrap a plain list into a new history with default settings.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Extends ArrayList, so the history itself is the order list; the fields below are settings, not
 * data.
 */
public class order_history extends ArrayList<order_response_order> {
    /**
     * All three sorts start off and the filter starts at ALL, so a fresh history comes back as an
     * unsorted copy.
     */
    int orderTimeSorting = OrderTimeSorting.None;

    private int orderStatusSorting = OrderStatusSorting.None;

    int orderBuySellSorting = OrderBuySellSorting.None;

    private String orderStatusFilter = OrderFilterType.ALL;

    /**
     * A null list makes addAll throw; the throwable is swallowed and an empty history is returned.
     */
    public static order_history orderHistoryFrom_order_response_order(ArrayList<order_response_order> list){
        order_history ret = new order_history();
        try{
            ret.addAll(list);
        }catch (Throwable e){
        }
        return ret;
    }

    /**
     * addAll accepts this list because its element type is an order_response_order, so the same
     * item objects are added without conversion.
     */
    public static order_history orderHistoryFromclientfundtrade_enq_response_item(ArrayList<clientfundtrade_enq_response_item> list){
        order_history ret = new order_history();
        try{
            ret.addAll(list);
        }catch (Throwable e){
        }
        return ret;
    }

    /**
     * returns a filtered and sorted copy of this history
     */
    public order_history applySortingAndFiltering() {
        order_history ret = new order_history();
        try {
            // NEW matches by prefix, so any status starting with NEW passes; every other filter
            // needs an exact match. An order with no status matches no filter and is skipped. A
            // null filter throws here, and the result keeps only the orders matched before that.
            if (!orderStatusFilter.equals(OrderFilterType.ALL)) {
                for (int a = 0; a < size(); a++) {
                    order_response_order orderResponseOrder = get(a);
                    String orderResponseOrderStatus = orderResponseOrder.order_status;
                    if (orderResponseOrderStatus == null) {
                        continue;
                    }
                    if (orderStatusFilter.equals(OrderFilterType.NEW)) {
                        if (orderResponseOrderStatus.startsWith(orderStatusFilter)) {
                            ret.add(orderResponseOrder);
                        }
                    } else {
                        if (orderResponseOrderStatus.equals(orderStatusFilter)) {
                            ret.add(orderResponseOrder);
                        }
                    }
                }
            } else {
                // With ALL, the history itself is taken and then copied below, so sorting never
                // reorders this list.
                ret = this;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Only when ret is still this does it get copied; the filtered branch already built a new
        // list.
        if (ret == this) {
            ret = orderHistoryFrom_order_response_order(ret);
        }

        // Only one sort runs: status if set, else time, else buy/sell. The later checks compare
        // against OrderStatusSorting.None, which has the same value 0 as the other None constants.
        if (orderStatusSorting != OrderStatusSorting.None){
            String msg = "------------------------applySortingAndFiltering orderStatusSorting started "+orderStatusSorting;
            Collections.sort(ret, new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order lhs, order_response_order rhs) {
                    String orderResponseOrderStatus1 = lhs.order_status;
                    String orderResponseOrderStatus2 = rhs.order_status;
                    // Ranks come from sortingPriority, ascending. Collections.sort is stable, so
                    // orders with equal rank keep their filtered order.
                    int int1 = sortingPriority(orderResponseOrderStatus1);
                    int int2 = sortingPriority(orderResponseOrderStatus2);
                    if (int1 < int2) {
                        return -1;
                    } else if (int1 > int2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

        }else if (orderTimeSorting != OrderStatusSorting.None){
            String msg = "------------------------applySortingAndFiltering orderTimeSorting started "+orderTimeSorting;
            Collections.sort(ret, new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order lhs, order_response_order rhs) {
                    String o1Time = lhs.updated_time;
                    String o2Time = rhs.updated_time;
                    // updated_time is compared as plain strings, so the order is chronological
                    // only if the strings sort that way. Descending swaps the operands, and any
                    // other nonzero setting sorts ascending. A null time throws out of this
                    // method, because the sort is outside the try block.
                    if (orderTimeSorting == OrderTimeSorting.Ascending){
                        return o1Time.compareTo(o2Time);
                    }else if (orderTimeSorting == OrderTimeSorting.Descending){
                        return o2Time.compareTo(o1Time);
                    }
                    return o1Time.compareTo(o2Time);
                }
            });
        }else if (orderBuySellSorting != OrderStatusSorting.None){
            String msg = "------------------------applySortingAndFiltering orderBuySellSorting started "+orderBuySellSorting;
            Collections.sort(ret, new Comparator<order_response_order>() {
                @Override
                public int compare(order_response_order lhs, order_response_order rhs) {
                    String o1BS = lhs.bs_flag;
                    String o2BS = rhs.bs_flag;

                    // bs_flag is compared as plain strings: ascending for BuyFirst, reversed for
                    // SellFirst, and ascending for any other nonzero setting. A null flag throws.
                    if (orderBuySellSorting == OrderBuySellSorting.BuyFirst){
                        return o1BS.compareTo(o2BS);
                    }else if (orderBuySellSorting == OrderBuySellSorting.SellFirst){
                        return o2BS.compareTo(o1BS);
                    }

                    return o1BS.compareTo(o2BS);
                }
            });
        }

        return ret;
    }

    /**
     * Any status starting with NEW ranks 1, exact WA through REJ rank 2 to 8, and anything else
     * ranks 9999 and sorts last. For example, NEWX gives 1, PEX gives 5 and XYZ gives 9999. A null
     * status throws here; with the ALL filter, orders without a status reach this method.
     */
    final int sortingPriority(String orderResponseOrderStatus1){
        int ret = 9999;
        if (orderResponseOrderStatus1.startsWith(OrderFilterType.NEW)) {
            ret = 1;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.WA)) {
            ret = 2;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.PRO)) {
            ret = 3;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.Q)) {
            ret = 4;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.PEX)) {
            ret = 5;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.FEX)) {
            ret = 6;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.CAN)) {
            ret = 7;
        } else if (orderResponseOrderStatus1.equals(OrderFilterType.REJ)) {
            ret = 8;
        }
        return ret;
    }

    public int getOrderTimeSorting() {
        return orderTimeSorting;
    }

    public void setOrderTimeSorting(int orderTimeSorting) {
        this.orderTimeSorting = orderTimeSorting;
    }

    public int getOrderStatusSorting() {
        return orderStatusSorting;
    }

    private void resetOrderStatus() {
        this.orderStatusSorting = OrderStatusSorting.None;
        this.orderBuySellSorting = OrderBuySellSorting.None;
        this.orderTimeSorting = OrderTimeSorting.None;
    }

    public void setOrderStatusSorting(int orderStatusSorting) {
        this.orderStatusSorting = orderStatusSorting;
    }

    public int getOrderBuySellSorting() {
        return orderBuySellSorting;
    }

    public void setOrderBuySellSorting(int orderBuySellSorting) {
        this.orderBuySellSorting = orderBuySellSorting;
    }

    /**
     *
     * @return OrderFilterType
     */
    public String getOrderStatusFilter() {
        return orderStatusFilter;
    }

    /**
     *
     * @param orderStatusFilter OrderFilterType
     */
    public void setOrderStatusFilter(String orderStatusFilter) {
        // Takes one of the OrderFilterType values; it only takes effect at the next
        // applySortingAndFiltering call.
        this.orderStatusFilter = orderStatusFilter;
    }

    public static class OrderBuySellSorting {
        public static int None = 0;
        public static int BuyFirst = 1;
        public static int SellFirst = 2;
    }

    /**
     * Status codes used both as filter values and as sort ranks; ALL turns filtering off.
     */
    public static class OrderFilterType {
        public static String ALL = "ALL";
        public static String NEW = "NEW";
        public static String WA = "WA";
        public static String PRO = "PRO";
        public static String Q = "Q";
        public static String PEX = "PEX";
        public static String FEX = "FEX";
        public static String CAN = "CAN";
        public static String REJ = "REJ";
    }

    /**
     * Any value other than None turns the status sort on.
     */
    public static class OrderStatusSorting {
        public static int None = 0;
        public static int Sorted = 1;
    }

    /**
     * Descending is 1 and Ascending is 2; any other nonzero value also sorts ascending.
     */
    public static class OrderTimeSorting {
        public static int None = 0;
        public static int Descending = 1;
        public static int Ascending = 2;
    }
}
