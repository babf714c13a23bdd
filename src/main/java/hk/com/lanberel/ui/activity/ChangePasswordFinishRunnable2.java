/*
 * Runs after a password change. If the session holds a client auth response, that response is
 * reset for the new password; then the change-password activity is closed.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.net.SessionManager;

final class ChangePasswordFinishRunnable2
  implements Runnable
{
  final ChangePasswordActivity activity;
  
  ChangePasswordFinishRunnable2(ChangePasswordActivity paramChangePasswordActivity)
  {
    this.activity = paramChangePasswordActivity;
  }
  
  public final void run()
  {
    if (SessionManager.getInstance().getClientAuthResponse() != null) {
      SessionManager.getInstance().getClientAuthResponse().resetOnPasswordChanged();
    }
    this.activity.finish();
  }
}
