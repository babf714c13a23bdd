/*
 * Receives the balances request result for a BalancesFragment. The result is cast to
 * CoInfoBalances, stored in the fragment, rendered, and its stock is handed to the parent screen.
 * Failures are ignored, so the data already shown stays.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;

final class BalancesRequestListener
        implements RequestListener
{
    final BalancesFragment owner;

    BalancesRequestListener(BalancesFragment balancesFragment)
    {
        this.owner = balancesFragment;
    }

    @Override
    public final void onRequestSuccess(Object result)
    {
        CoInfoBalances balances = (CoInfoBalances) result;
        // Stored before reloadData, because reloadData reads this field.
        owner.balances = balances;
        owner.reloadData();
        owner.pushStockToParent(balances.getStock());
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException)
    {
    }
}
