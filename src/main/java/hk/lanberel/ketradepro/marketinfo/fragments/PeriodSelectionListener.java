/*
 * Spinner listener for CoInfoFragment that stores the chosen report period in its owner and then
 * asks the owner to refresh.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class PeriodSelectionListener implements AdapterView.OnItemSelectedListener
{

    final CoInfoFragment owner;



    PeriodSelectionListener(CoInfoFragment owner)
    {
        this.owner = owner;
    }




    // ----- inherited interface members ----- //

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // prevent background color of adapter
        try
        {
            ((TextView) parent.getChildAt(0)).setBackgroundColor(Color.TRANSPARENT);
        }
        catch (Exception e)
        {
        }


        // pos indexes owner.periods, so the spinner labels and that array must stay in the same
        // order; the period is stored before the refresh so the refresh reads the new value.
        this.owner.selectedPeriod = this.owner.periods[pos];
        this.owner.refreshMarketInfo();

        return;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
        return;
    }

}
