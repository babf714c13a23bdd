/*
 * Click listener that switches the IPO screen from its intro layout to its content layout.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

import hk.com.lanberel.resources.ViewIds;

final class IpoShowPanelListener
  implements View.OnClickListener
{
  final IPOAppActivity activity;
  
  IpoShowPanelListener(IPOAppActivity paramIPOAppActivity)
  {
    this.activity = paramIPOAppActivity;
  }
  
  public final void onClick(View paramView)
  {
    // 8 is View.GONE, so the intro stops taking space; 0 is View.VISIBLE.
    this.activity.findViewById(ViewIds.ipoIntroLayout).setVisibility(8);
    this.activity.findViewById(ViewIds.ipoContentLayout).setVisibility(0);
  }
}
