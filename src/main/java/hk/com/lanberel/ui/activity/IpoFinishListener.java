/*
 * Click listener that closes the IPO activity by calling finish when its view is tapped.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

final class IpoFinishListener
  implements View.OnClickListener
{
  final IPOAppActivity activity;
  
  IpoFinishListener(IPOAppActivity paramIPOAppActivity)
  {
    this.activity = paramIPOAppActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
