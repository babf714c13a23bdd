/*
 * Runnable that calls the splash activity's onError method when run.
 */
package hk.com.lanberel.ui.activity;

final class SplashRunnable
  implements Runnable
{
  final SplashActivity activity;
  
  SplashRunnable(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }
  
  public final void run()
  {
    this.activity.onError();
  }
}
