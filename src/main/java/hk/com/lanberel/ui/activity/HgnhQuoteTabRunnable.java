/*
 * Runnable that uses the global app context to broadcast a "CenterTabAction" intent carrying the
 * Quote page type under the "TabItemKey" extra, so that receivers can switch tabs.
 */
package hk.com.lanberel.ui.activity;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class HgnhQuoteTabRunnable
  implements Runnable
{
  final HGNHAfterLoginMainActivity activity;
  
  HgnhQuoteTabRunnable(HGNHAfterLoginMainActivity paramHGNHAfterLoginMainActivity)
  {
    this.activity = paramHGNHAfterLoginMainActivity;
  }
  
  public final void run()
  {
    String str = "aftergotopage 1 " + PageType.Quote;
    AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Quote));
    str = "aftergotopage 2 " + PageType.Quote;
  }
}
