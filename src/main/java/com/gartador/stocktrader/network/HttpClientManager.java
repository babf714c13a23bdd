/*
 * Holds one shared OkHttpClient, built lazily by the synchronized getInstance and dropped by
 * resetInstance so the next call builds a fresh one. The constructor reads the heartbeat interval
 * from Environment2, so that singleton and the database it loads from must be ready before the
 * first getInstance. Both branches set connect and read timeouts and attach a CookieManager that
 * accepts every cookie, so cookies from one response go out on later requests through the same
 * client. Outside PRODUCTION the client also gets a socket factory from a freshly initialized
 * SSLContext.
 */
package com.gartador.stocktrader.network;

import com.gartador.stocktrader.profile.Environment2;
import com.gartador.stocktrader.support.Environment;
import com.gartador.stocktrader.support.ServerConfig;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public final class HttpClientManager {

    private OkHttpClient client;
    private CookieManager cookieManager;
    private Executor executor = new ThreadExecutor(this);

    /**
     * Null until the first getInstance, and again after resetInstance.
     */
    private static HttpClientManager instance = null;

    public static synchronized HttpClientManager getInstance() {
        if (instance == null){
            instance = new HttpClientManager();
        }

        return instance;
    }

    /**
     * A changed heartbeat interval reaches the client's timeouts only after this reset and a new
     * getInstance.
     */
    public static synchronized void resetInstance() {
        instance = null;
    }

    private HttpClientManager(){
        try {
            try {
                if (ServerConfig.ENVIRONMENT != Environment.PRODUCTION) {
                    client = new OkHttpClient();
                    // Timeouts are three heartbeat intervals in seconds: with the default of 60
                    // this gives 180 seconds for both connect and read.
                    client.setConnectTimeout(Environment2.getInstance().getHbInterval() * 3, TimeUnit.SECONDS);
                    client.setReadTimeout(Environment2.getInstance().getHbInterval() * 3, TimeUnit.SECONDS);
                    // Use the platform's default trust managers to validate certificate chains
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, null, null);
                    // Create an ssl socket factory backed by the default trust managers
                    final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    client.setSslSocketFactory(sslSocketFactory);
                    cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                    client.setCookieHandler(cookieManager);
                }
                else {
                    client = new OkHttpClient();
                    client.setConnectTimeout(Environment2.getInstance().getHbInterval() * 3, TimeUnit.SECONDS);
                    client.setReadTimeout(Environment2.getInstance().getHbInterval() * 3, TimeUnit.SECONDS);
                    cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                    client.setCookieHandler(cookieManager);
                }
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public final OkHttpClient getHttpClient(){
        return client;
    }

}
