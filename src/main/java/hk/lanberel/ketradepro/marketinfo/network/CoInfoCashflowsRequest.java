/*
 * Requests a company's cash-flow data by stock code and report period, passing a fixed "icf" type
 * with the AppSettings server URL, the language charset and an auth code. The cache key is the
 * toString text built from code and period, so changing either through the setters before
 * execution changes the key.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.ReportPeriod;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

public class CoInfoCashflowsRequest extends BaseRequest<CoInfoCashflows, MarketInfoInterface> {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private ReportPeriod period;

	public ReportPeriod getPeriod() {
		return period;
	}

	public void setPeriod(ReportPeriod period) {
		this.period = period;
	}

	@Override
	public String toString() {
		return "CoInfoBalancesRequest{" +
				"code='" + code + '\'' +
				", period=" + period +
				'}';
	}

	public CoInfoCashflowsRequest(String code, ReportPeriod period) {
		super(CoInfoCashflows.class, MarketInfoInterface.class);
		this.code = code;
		this.period = period;
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public CoInfoCashflows loadDataFromNetwork() {
		String periodString = "";
		// A null period throws NullPointerException here; FullYear sends "a", HalfYear sends "i",
		// and any other period sends an empty string.
		switch (period) {
			case FullYear:
				periodString = "a";
				break;
			case HalfYear:
				periodString = "i";
				break;
			default:
				break;
		}
		return getService().CoInfoCashflows(AppSettings.getInstance().marketInfoServerUrl, "icf",
				Formats.nullToEmpty(code), AppSettings.getInstance().getLanguageCharset(), periodString,
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
	}

}
