/*
 * Fetches the CoInfoProfile for one stock code, sending a fixed "icp" type, the AppSettings server
 * URL, the language charset and an auth code. The cache key is toString, built from the code only,
 * so each code has its own cached profile.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

public class CoProfileRequest extends BaseRequest<CoInfoProfile, MarketInfoInterface> {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "CoProfileRequest{" +
				"code='" + code + '\'' +
				'}';
	}

	public CoProfileRequest(String code) {
		super(CoInfoProfile.class, MarketInfoInterface.class);
		this.code = code;
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public CoInfoProfile loadDataFromNetwork() {
		return getService().CoInfoProfile(AppSettings.getInstance().marketInfoServerUrl, "icp",
				Formats.nullToEmpty(code), AppSettings.getInstance().getLanguageCharset(),
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
	}

}
