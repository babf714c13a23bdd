/*
 * Click listener that opens an order-input dialog for the trades activity's order model, passing
 * the string "2" and using the activity as the callback.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

import hk.com.lanberel.ui.fragment.dialog.OrderInputDialogFragment;

final class SecOrderTradesSecondListener
  implements View.OnClickListener
{
  final SecOrderTradesActivity activity;
  
  SecOrderTradesSecondListener(SecOrderTradesActivity paramSecOrderTradesActivity)
  {
    this.activity = paramSecOrderTradesActivity;
  }
  
  public final void onClick(View paramView)
  {
    OrderInputDialogFragment localOrderInputDialogFragment = OrderInputDialogFragment.newInstance(this.activity.orderInputModel, "2");
    localOrderInputDialogFragment.setCallback(this.activity);
    // The dialog is shown through the activity's fragment manager under an empty tag, so the tag
    // cannot tell several such dialogs apart.
    localOrderInputDialogFragment.show(this.activity.getFragmentManager(), "");
  }
}
