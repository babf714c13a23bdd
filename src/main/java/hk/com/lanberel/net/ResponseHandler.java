/*
 * Passes network results to a SessionManager's two listeners on the thread of the given Looper. A
 * message with what 1000 carries a HashMap whose "response" entry goes to onResponse. A message
 * with what 1001 triggers onError. The primary callback always runs before secondCallback. An
 * outer try around the whole method keeps any exception from escaping the handler thread.
 */
package hk.com.lanberel.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

import java.util.HashMap;

final class ResponseHandler extends Handler
{
	final SessionManager client;
	  
  
  ResponseHandler(SessionManager client1, Looper looper)
  {
      super(looper);
      client = client1;
  }

  // 1000: a response arrived, 1001: the request failed
  @Override
  public final void handleMessage(Message message)
  {

      try {
          if(message.what == 1000) {
              int i = message.arg1;
              ((HashMap)message.obj).get("request");
              XMLApiResponseMessage messageResponse = (XMLApiResponseMessage)((HashMap)message.obj).get("response");



              // The primary callback has its own try, so an exception there still lets
              // secondCallback receive the same response.
              try {
                  if( client.callback!= null)
                  {
                      client.callback.onResponse(messageResponse);
                  }
              }catch (Throwable e)
              {
                  e.printStackTrace();
              }

              // secondCallback has no inner try, so its exceptions reach the outer catch and are
              // printed.
              if( client.secondCallback!= null)
              {
                  client.secondCallback.onResponse(messageResponse);
              }
          } else if(message.what == 1001) {

              // On the error path, a failure in the primary callback is swallowed silently before
              // secondCallback is told.
              try {
                  if( client.callback!= null)
                  {
                      client.callback.onError();
                  }
              }catch (Throwable e)
              {

              }
              if( client.secondCallback!= null)
              {
                  client.secondCallback.onError();
              }
          }
      }catch (Throwable e)
      {
          e.printStackTrace();
      }
  }
}
