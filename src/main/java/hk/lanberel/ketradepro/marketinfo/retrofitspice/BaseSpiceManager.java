/*
 * Request manager that turns request failures into text for the user. failedDescription wraps the
 * static failedDescriptionByException, which chooses a message by the kind of failure.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import roboguice.util.temp.Ln;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import hk.lanberel.ketradepro.StringRes;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import retrofit.RetrofitError;

public class BaseSpiceManager extends SpiceManager {

    public BaseSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
        // 6 = android.util.Log.ERROR
        Ln.getConfig().setLoggingLevel(6);
    }

    /**
     * Returns "-1" only if the inner call throws despite its own catch.
     */
    public String failedDescription(SpiceException e) {
        //谨防网络请求崩溃
        String result = "-1";
        try {
            result = failedDescriptionByException(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Chooses text by failure kind. Network exceptions give the localized network_error string, a
     * RetrofitError cause gives the response body as text, and anything else gives its localized
     * message. A null input, a null body, a null message or any exception along the way yields the
     * empty string, never null.
     */
    public static String failedDescriptionByException(Throwable e) {
        String result = "";
        if (e == null) {
            return result;
        }
        try {
            if (e instanceof NetworkException ||
                    e instanceof NoNetworkException) {
                result =
                        AppContext.getGlobalContext().getString(StringRes.network_error);

            } else if (e.getCause() != null && e.getCause() instanceof RetrofitError) {
                Object o = ((RetrofitError) e.getCause()).getBodyAs(String.class);
                if (o != null) {
                    result = o.toString();
                }
            } else {
                result = e.getLocalizedMessage();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (result == null)
            result = "";

        return result;
    }
}
