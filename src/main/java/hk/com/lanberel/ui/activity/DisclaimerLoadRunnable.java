/*
 * Runnable that loads a given HTML string into the disclaimer activity's web view as UTF-8
 * text/html. Any throwable from the load is caught and ignored.
 */
package hk.com.lanberel.ui.activity;

final class DisclaimerLoadRunnable
  implements Runnable
{
  final DisclaimerActivity activity;
  private final String html;
  
  DisclaimerLoadRunnable(DisclaimerActivity paramDisclaimerActivity, String paramString)
  {
    this.activity = paramDisclaimerActivity;
    this.html = paramString;
  }
  
  public final void run()
  {
    try
    {
      this.activity.webView.loadData(this.html, "text/html", "UTF-8");
      return;
    }
    catch (Throwable localThrowable) {}
  }
}
