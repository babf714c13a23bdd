/*
 * Fetches CoInfoRelates data for a stock code, where the integer relatedType both selects which
 * list the server returns and decides how the result is sorted afterwards. The cache key is the
 * toString text of relatedType and code, so the same code with different types is cached
 * separately.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

public class CoInfoRelatesRequest extends BaseRequest<CoInfoRelates, MarketInfoInterface> {

	private int relatedType;

	public int getRelatedType() {
		return relatedType;
	}

	public void setRelatedType(int relatedType) {
		this.relatedType = relatedType;
	}

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "CoInfoRelatesRequest{" +
				"relatedType=" + relatedType +
				", code='" + code + '\'' +
				'}';
	}

	public CoInfoRelatesRequest(int relatedType, String code) {
		super(CoInfoRelates.class, MarketInfoInterface.class);
		this.relatedType = relatedType;
		this.code = code;
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public CoInfoRelates loadDataFromNetwork() {
		String relatedTypeString = "";
		// Only types 3 and 4 have a mapping: 3 sends "irw", 4 sends "irc", and any other number
		// sends an empty type string.
		switch (relatedType) {
			case 3:
				relatedTypeString = "irw";
				break;
			case 4:
				relatedTypeString = "irc";
				break;
			default:
				break;
		}
		CoInfoRelates coInfoRelates = getService().CoInfoRelates(AppSettings.getInstance().marketInfoServerUrl,
				relatedTypeString, Formats.nullToEmpty(code), AppSettings.getInstance().getLanguageCharset(),
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
		// The sort is skipped when the service returns null, and the same relatedType drives the
		// ordering, so callers receive an already sorted result.
		if (coInfoRelates != null) {
  		    coInfoRelates.sort(relatedType);
		}
		return coInfoRelates;
	}

}
