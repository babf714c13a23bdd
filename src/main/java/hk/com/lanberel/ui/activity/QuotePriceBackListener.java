/*
 * Click listener that asks the quote price activity to toggle its detail panel each time its view
 * is tapped.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

final class QuotePriceBackListener
  implements View.OnClickListener
{
  final QuotePriceActivity activity;
  
  QuotePriceBackListener(QuotePriceActivity paramQuotePriceActivity)
  {
    this.activity = paramQuotePriceActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.toggleDetailPanel();
  }
}
