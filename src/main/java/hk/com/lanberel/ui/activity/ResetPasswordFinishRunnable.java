/*
 * Runnable that closes the reset-password activity by calling its finish method when run.
 */
package hk.com.lanberel.ui.activity;

final class ResetPasswordFinishRunnable
  implements Runnable
{
  final ResetPasswordActivity activity;
  
  ResetPasswordFinishRunnable(ResetPasswordActivity paramResetPasswordActivity)
  {
    this.activity = paramResetPasswordActivity;
  }
  
  public final void run()
  {
    this.activity.finish();
  }
}
