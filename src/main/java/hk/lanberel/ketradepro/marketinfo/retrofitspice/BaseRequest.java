package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

/**
 * Base of the market information requests: a Retrofit request of result T through interface I
 * that names its own cache key.
 */
public abstract class BaseRequest<T, I> extends RetrofitSpiceRequest<T, I> {

    public BaseRequest(Class<T> resultClass, Class<I> retrofitedInterfaceClass) {
        super(resultClass, retrofitedInterfaceClass);
    }

    /**
     * Key under which the result may be cached; requests with equal keys ask for the same data.
     */
    protected abstract String createCacheKey();
}
