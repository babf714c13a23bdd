/*
 * OkHttp callback that decodes a successful response body as UTF-8 and stores it in the disclaimer
 * activity's injectedHtml field, then calls the activity's onError.
 */
package hk.com.lanberel.ui.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

final class DisclaimerPolicyCallback
  implements Callback
{
  final DisclaimerActivity activity;
  
  DisclaimerPolicyCallback(DisclaimerActivity paramDisclaimerActivity)
  {
    this.activity = paramDisclaimerActivity;
  }
  
  public final void onFailure(Call paramCall, IOException paramIOException) {}
  
  public final void onResponse(Call paramCall, Response paramResponse)
    throws IOException
  {
    // A non-2xx reply has its body closed and is reported by throwing. Failures before any reply
    // arrives reach the empty onFailure and do nothing.
    if (!paramResponse.isSuccessful()) {
      paramResponse.body().close();
      throw new IOException("Unexpected code " + paramResponse);
    }
    try
    {
      this.activity.injectedHtml = new String(paramResponse.body().bytes(), "UTF-8");
      this.activity.onError();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
