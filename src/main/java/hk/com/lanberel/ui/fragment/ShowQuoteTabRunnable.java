/*
 * When run, broadcasts CenterTabAction with PageType.Quote under TabItemKey through the global
 * context; receivers registered for that action decide what follows.
 */
package hk.com.lanberel.ui.fragment;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

final class ShowQuoteTabRunnable implements Runnable
{
  final WatchListFragment fragment;

  ShowQuoteTabRunnable(WatchListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.Quote));
  }
}
