/*
 * Asks the user to confirm cancelling all orders when the attached button is tapped;
 * ConfirmDialogClickListener sends the request once the dialog is confirmed.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.StringIds;

final class ConfirmActionClickListener implements android.view.View.OnClickListener
{
    final OrderHistoryFragment fragment;
    ConfirmActionClickListener(OrderHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String str = this.fragment.getActivity().getString(StringIds.cancelAllOrdersConfirm);
        // The dialog message comes from the activity's string resources, and this listener is
        // handed on as the dialog listener's parent.
        DialogUtils.getInstance().showConfirmDialog(this.fragment.getActivity(), str, new ConfirmDialogClickListener(this));
    }
}
