package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

import hk.com.lanberel.xml.model.OrderInputOrderModel;

/**
 * Applies a condition code picked from a list dialog to the host fragment's order model. It clears
 * the trigger and stop prices and redraws only when the pick differs from the current code.
 */
final class ConditionCodeClickListener implements android.content.DialogInterface.OnClickListener
{
    final QuoteOrderInputFragment host;
    private final String[] conditionCodes;
    ConditionCodeClickListener(QuoteOrderInputFragment orderInputFragment, String[] strings)
    {
        this.host = orderInputFragment;
        this.conditionCodes = strings;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        final String conditionCode = this.conditionCodes[i];
        // The picked string is the receiver of equals, so a null current condition code counts as
        // a change rather than throwing.
        if(!conditionCode.equals(this.host.getOrderInputModel().condition_code))
        {
            OrderInputOrderModel orderInputOrderModel = this.host.getOrderInputModel();
            orderInputOrderModel.condition_code = conditionCode;
            // Prices typed under the old condition are blanked so they do not carry over to the
            // new one.
            orderInputOrderModel.trigger_price = "";
            orderInputOrderModel.stop_price = "";
            this.host.refresh();
        }
    }
}
