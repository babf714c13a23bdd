/*
 * Click listener that calls the quote price activity's onError method each time its view is
 * tapped.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

import hk.com.lanberel.resources.ViewIds;

final class QuotePriceRefreshListener
  implements View.OnClickListener
{
  final QuotePriceActivity activity;
  
  QuotePriceRefreshListener(QuotePriceActivity paramQuotePriceActivity)
  {
    this.activity = paramQuotePriceActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.findViewById(ViewIds.quoteRefreshButton);
    this.activity.onError();
  }
}
