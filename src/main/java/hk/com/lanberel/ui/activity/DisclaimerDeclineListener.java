/*
 * Click listener that sends the disclaimer activity on to its after-login navigation when its view
 * is tapped.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

final class DisclaimerDeclineListener
  implements View.OnClickListener
{
  final DisclaimerActivity activity;
  
  DisclaimerDeclineListener(DisclaimerActivity paramDisclaimerActivity)
  {
    this.activity = paramDisclaimerActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.navigateAfterLogin();
  }
}
