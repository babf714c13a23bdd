/*
 * Click listener that adds the product shown by the quote price activity to the watchlist manager,
 * using the quote's exchange code and product code.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;

import hk.com.lanberel.device.WatchlistManager;

final class QuotePriceExchangeListener
  implements View.OnClickListener
{
  final QuotePriceActivity activity;
  
  QuotePriceExchangeListener(QuotePriceActivity paramQuotePriceActivity)
  {
    this.activity = paramQuotePriceActivity;
  }
  
  public final void onClick(View paramView)
  {
    WatchlistManager.getInstance().addProduct(this.activity.quote.exchange_code, this.activity.quote.product_code);
  }
}
