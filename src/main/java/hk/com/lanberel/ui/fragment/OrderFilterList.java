/*
 * Builds and queries the fixed list of order-status filters used by OrderHistoryFragment.
 * getDefault fills a new list with nine label and type pairs, taking each label from the app's
 * string resources. getFilterLabels turns a list into the label array that a list dialog shows,
 * and findLabelForType maps a stored filter type back to its label. Callers depend on index order
 * being shared, because the row index picked from the label array is used directly as an index
 * into the same list.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.xml.model.order_history;

import java.util.ArrayList;

final class OrderFilterList extends ArrayList<FilterOption>
{
    /**
     * The private constructor means instances come only from getDefault.
     */
    private OrderFilterList()
    {
    }

    public static OrderFilterList getDefault()
    {
        final OrderFilterList defaultFilterList = new OrderFilterList();
        // The order of these adds sets the dialog row order, so the ALL entry is row 0 and the REJ
        // entry is row 8.
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterAll), order_history.OrderFilterType.ALL));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterNew), order_history.OrderFilterType.NEW));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterWa), order_history.OrderFilterType.WA));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterPro), order_history.OrderFilterType.PRO));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterQ), order_history.OrderFilterType.Q));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterPex), order_history.OrderFilterType.PEX));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterFex), order_history.OrderFilterType.FEX));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterCan), order_history.OrderFilterType.CAN));
        defaultFilterList.add(new FilterOption(ExtendedApplication.getAppContext().getString(StringIds.orderFilterRej), order_history.OrderFilterType.REJ));
        return defaultFilterList;
    }

    public static String[] getFilterLabels(final OrderFilterList filterList) {
        final ArrayList<String> labelList = new ArrayList<String>();
        // The result has one label per entry, in list order; an empty list gives an empty array.
        for (int i = 0; i < filterList.size(); i++) {
            labelList.add(filterList.get(i).label);
        }
        return labelList.toArray(new String[labelList.size()]);
    }

    public static String findLabelForType(OrderFilterList filterList, String typeName)
    {
        // An empty string is returned when no type matches, and the first match wins if two
        // entries share a type; a null typeName matches nothing.
        String label = "";
        for(int i = 0; i < filterList.size(); i++)
        {
            FilterOption opt = filterList.get(i);
            if (opt.type.equals(typeName))
            {
                label = opt.label;
                break;
            }
        }
        return label;
    }

}
