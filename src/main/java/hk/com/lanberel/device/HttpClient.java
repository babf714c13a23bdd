/*
 * Wraps one shared OkHttpClient for asynchronous GET requests, whose callbacks receive responses
 * on OkHttp worker threads.
 */
package hk.com.lanberel.device;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public final class HttpClient {

   public static HttpClient getInstance() {
      return instance;
   }

   private static HttpClient instance = new HttpClient();
   private OkHttpClient client;

   /**
    * Builds the shared client with 10-second connect, write and read timeouts, and falls back to a
    * default OkHttpClient if building throws.
    */
   private HttpClient() {
      try {
         client = new OkHttpClient.Builder()
               .connectTimeout(10, TimeUnit.SECONDS)
               .writeTimeout(10, TimeUnit.SECONDS)
               .readTimeout(10, TimeUnit.SECONDS)
               .build();
      } catch (Throwable e) {
         client = new OkHttpClient();
      }
   }

   public final void enqueue(String url, Callback callback) {
      Request request = new Request.Builder().url(url).build();
      client.newCall(request).enqueue(callback);
   }

   /**
    * Like enqueue, but builds a client from newBuilder() with 11000 ms and 5000 ms values for this request.
    */
   public final void enqueueWithTimeouts(String url, Callback callback) {
      // newBuilder shares the base client's connection pool and dispatcher, and this request keeps
      // the 10-second write timeout.
      client.newBuilder()
            .connectTimeout(11000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .build()
            .newCall(new Request.Builder().url(url).build()).enqueue(callback);
   }
}
