package hk.com.lanberel.device;

import a.ag;
import a.ai;
import a.am;
import a.an;

import java.util.concurrent.TimeUnit;

/**
 * Shared singleton used for entitlement login requests.
 */
public final class HttpClient {

   public static HttpClient getInstance() {
      return instance;
   }

   private static HttpClient instance = new HttpClient();
   private ag client;

   private HttpClient() {
      // Falls back to a default-constructed client if building the configured one throws.
      try {
         client = new ai()
               .a(10, TimeUnit.SECONDS)
               .a(TimeUnit.SECONDS)
               .b(10, TimeUnit.SECONDS)
               .a();
      } catch (Throwable e) {
         client = new ag();
      }
   }

   public final void enqueue(String url, a.h callback) {
      am request = new an().a(url).a();
      client.a(request).a(callback);
   }

   /**
    * Like enqueue, but builds a client from x() with 11000 ms and 5000 ms values for this request.
    */
   public final void enqueueWithTimeouts(String url, a.h callback) {
      client.x()
            .a(11000, TimeUnit.MILLISECONDS)
            .b(5000, TimeUnit.MILLISECONDS)
            .a()
            .a(new an().a(url).a()).a(callback);
   }
}
