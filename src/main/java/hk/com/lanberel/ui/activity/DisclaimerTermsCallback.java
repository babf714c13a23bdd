package hk.com.lanberel.ui.activity;

import a.ap;
import a.g;
import a.h;

import java.io.IOException;

final class DisclaimerTermsCallback
  implements h
{
  final DisclaimerActivity activity;
  
  DisclaimerTermsCallback(DisclaimerActivity paramDisclaimerActivity)
  {
    this.activity = paramDisclaimerActivity;
  }
  
  /**
   * Network failures are ignored: nothing is shown and nothing is retried.
   */
  public final void onFailure(g paramCall, IOException paramIOException) {}
  
  public final void onResponse(g paramCall, ap paramResponse)
    throws IOException
  {
    // A non-success status throws out of onResponse, so htmlContent keeps its old value and
    // onError is not called.
    if (!paramResponse.isSuccessful()) {
      throw new IOException("Unexpected code " + paramResponse);
    }
    try
    {
      this.activity.htmlContent = new String(paramResponse.e().c(), "UTF-8");
      this.activity.onError();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
