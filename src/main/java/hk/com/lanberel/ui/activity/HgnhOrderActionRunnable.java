/*
 * Runnable that uses the global app context to broadcast an "AYQuoteOrderAction" intent whose
 * "AYOrderActionEnabled" extra is the string "12".
 */
package hk.com.lanberel.ui.activity;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class HgnhOrderActionRunnable
  implements Runnable
{
  final HGNHAfterLoginMainActivity activity;
  
  HgnhOrderActionRunnable(HGNHAfterLoginMainActivity paramHGNHAfterLoginMainActivity)
  {
    this.activity = paramHGNHAfterLoginMainActivity;
  }
  
  public final void run()
  {
    AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("AYQuoteOrderAction", "AYOrderActionEnabled", "12"));
  }
}
