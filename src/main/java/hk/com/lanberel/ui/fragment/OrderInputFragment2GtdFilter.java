/*
 * List filter that returns true only for time-in-force items whose code is "GTD".
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.TimeInForceType;
import hk.com.lanberel.xml.model.ListFilter.ListFilterInterface;

final class OrderInputFragment2GtdFilter implements ListFilterInterface {
    final OrderInputFragment2 fragment;

    OrderInputFragment2GtdFilter(OrderInputFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldFilter(Object item) {
        // Every item must be a TimeInForceType or the cast throws; a null code gives false because
        // equals is called on the literal.
        return "GTD".equals(((TimeInForceType) item).code);
    }
}
