/*
 * Fetches the Industries list from the AppSettings market-info server with an auth code. mp is
 * fixed at "N" with no setter, so every instance produces the same cache key and shares one cached
 * result.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class IndustriesRequest extends BaseRequest<Industries, MarketInfoInterface> {

	private String mp = "N";

	@Override
	public String toString() {

		return "IndustriesRequest{" +
				"mp='" + mp + '\'' +
				'}';
	}

	public IndustriesRequest() {
		super(Industries.class, MarketInfoInterface.class);
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public Industries loadDataFromNetwork() {
		return getService().Industries(AppSettings.getInstance().marketInfoServerUrl, mp,
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
	}

}
