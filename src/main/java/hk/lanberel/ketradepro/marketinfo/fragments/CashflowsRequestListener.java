/*
 * Receives the cashflows request result for a CashflowsFragment. The result is cast to
 * CoInfoCashflows, stored in the fragment, rendered, and its stock is passed to the parent screen.
 * Failures do nothing, so earlier data stays visible.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;

final class CashflowsRequestListener
        implements RequestListener
{
    final CashflowsFragment owner;

    CashflowsRequestListener(CashflowsFragment cashflowsFragment)
    {
        this.owner = cashflowsFragment;
    }

    @Override
    public final void onRequestSuccess(Object result)
    {
        CoInfoCashflows cashflows = (CoInfoCashflows)result;
        // Assigned before reloadData, which reads this field to build the rows.
        this.owner.cashflows = cashflows;
        owner.reloadData();
        owner.pushStockToParent(cashflows.getStock());
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException) {}
}
