/*
 * Click listener that asks the disclaimer activity to log out and finish when its view is tapped.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

final class DisclaimerAcceptListener
  implements View.OnClickListener
{
  final DisclaimerActivity activity;
  
  DisclaimerAcceptListener(DisclaimerActivity paramDisclaimerActivity)
  {
    this.activity = paramDisclaimerActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.logoutAndFinish();
  }
}
