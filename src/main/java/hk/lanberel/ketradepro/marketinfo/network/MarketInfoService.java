/*
 * Configures the RoboSpice Retrofit service that executes the request classes: three worker
 * threads, a fixed default base URL, a Jackson converter built on the shared mapper from
 * BaseResponse, and logging turned off. Its request interceptor lets a single request override the
 * base URL by carrying a header, reading and writing the RequestFacade's private fields by
 * reflection.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import com.octo.android.robospice.retrofit.RetrofitJackson2SpiceService;

import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseResponse;
import hk.lanberel.ketradepro.marketinfo.util.FieldAccessor;

import java.util.List;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.converter.Converter;
import retrofit.converter.JacksonConverter;

public class MarketInfoService extends RetrofitJackson2SpiceService {

    @Override
    public int getThreadCount() {
        return 3;
    }

    @Override
    public int getThreadPriority() {
        return super.getThreadPriority();
    }

    @Override
    protected String getServerUrl() {
        return "http://hk1.dzhintl.com/dzhi_qm/";
    }

    @Override
    protected Converter createConverter() {
        return new JacksonConverter(BaseResponse.getGlobalMapper());
    }

    /**
     * Created lazily on the first createRestAdapterBuilder call and reused on later calls, so
     * every builder gets the same interceptor instance.
     */
    private RequestInterceptor requestInterceptor;

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        if (requestInterceptor == null) {
            requestInterceptor = new RequestInterceptor() {

                // A "specialServer" header redirects the request to that server and is then removed.
                @Override
                public void intercept(RequestInterceptor.RequestFacade request) {
                    try {
                        // Relies on Retrofit's RequestFacade having fields named "headers" and
                        // "apiUrl"; if either lookup fails, the exception is caught below and the
                        // request proceeds without redirection.
                        List<Header> headers = (List<Header>) FieldAccessor.getField(request, "headers");
                        Header specialServer = null;
                        if (headers != null) {
                            // Only the first matching header is used, since the break stops the
                            // search there.
                            for (Header header : headers) {
                                if (header.getName().equals("specialServer")) {
                                    specialServer = header;
                                    break;
                                }
                            }
                            if (specialServer != null) {
                                // An empty value leaves the base URL as it is, but the header is
                                // still removed, so it never reaches the server.
                                if (specialServer.getValue().length() > 0) {
                                    FieldAccessor.setField(request, "apiUrl", specialServer.getValue());
                                }
                                headers.remove(specialServer);
                            }

                        }
                    } catch (Exception e) {
                        // Failures are only printed, never rethrown, so a reflection error does
                        // not stop the request from being sent.
                        e.printStackTrace();
                    }
                }
            };
        }
        // NONE disables Retrofit's request and response logging for every adapter this service
        // builds.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        return super.createRestAdapterBuilder().setRequestInterceptor(requestInterceptor).setLogLevel(logLevel);

    }
}
