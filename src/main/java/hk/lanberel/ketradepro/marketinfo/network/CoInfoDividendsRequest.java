/*
 * Requests a company's dividend records by stock code, sending a fixed "idr" type, the AppSettings
 * server URL, the language charset and an auth code; unlike the balance and cash-flow requests it
 * takes no report period. The cache key is the toString text, so it depends on the code alone.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

public class CoInfoDividendsRequest extends BaseRequest<CoInfoDividends, MarketInfoInterface> {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "CoInfoDividendsRequest{" +
				"code='" + code + '\'' +
				'}';
	}

	public CoInfoDividendsRequest(String code) {
		super(CoInfoDividends.class, MarketInfoInterface.class);
		this.code = code;
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public CoInfoDividends loadDataFromNetwork() {
		return getService().CoInfoDividends(AppSettings.getInstance().marketInfoServerUrl, "idr",
				Formats.nullToEmpty(code), AppSettings.getInstance().getLanguageCharset(),
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
	}

}
