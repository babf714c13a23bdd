/*
 * Sends the cancel-all-orders trade request when the confirm dialog opened by
 * ConfirmActionClickListener reports a click.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

import hk.com.lanberel.net.TradeRequests;

final class ConfirmDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final ConfirmActionClickListener parent;
    ConfirmDialogClickListener(ConfirmActionClickListener clicklistener)
    {
        this.parent = clicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // The which argument is not checked, so any button DialogUtils routes to this listener
        // sends the request.
        TradeRequests.getInstance().cancelAllOrders();
    }
}
