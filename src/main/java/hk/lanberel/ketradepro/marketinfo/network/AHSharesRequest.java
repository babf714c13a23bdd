/*
 * Fetches AHShares data for one license type through MarketInfoInterface, sending a fixed base
 * URL, the license type, the current locale tag and an auth code from ActionRouter's wrapper
 * instance. The cache key is the toString text, so it combines licenseType with whatever language
 * value the request holds at that moment.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class AHSharesRequest extends BaseRequest<AHShares, MarketInfoInterface> {

	private int licenseType;

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int LicenseType) {
		this.licenseType = LicenseType;
	}

	/**
	 * Starts empty and is assigned only inside loadDataFromNetwork, so toString and the cache key
	 * show an empty language until a load has run.
	 */
	private String language = "";

	public AHSharesRequest(int licenseType) {
		super(AHShares.class, MarketInfoInterface.class);
		this.licenseType = licenseType;

	}

	@Override
	public String toString() {
		return "AHSharesRequest{" +
				"licenseType=" + licenseType +
				", language='" + language + '\'' +
				'}';
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public AHShares loadDataFromNetwork() {
		language = AppSettings.getInstance().getLocaleTag();
		String authCode = ActionRouter.getWrapperInstance().getNVQuoteWebServiceAuthCode();
		return getService().AHShares("http://hk1.dzhintl.com/dzhi_qm/", licenseType, language, authCode);
	}
}
