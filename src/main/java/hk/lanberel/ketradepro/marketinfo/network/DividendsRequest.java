/*
 * Requests one page of dividend announcements from the market-info service. The page number and
 * size are fixed at construction and feed both the cache key, through toString, and the page and
 * size of the dividends call.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

/**
 * Loads one page of the market's dividend announcements. Pages are 1-based.
 */
public class DividendsRequest extends BaseRequest<Dividends, MarketInfoInterface> {

	private int pageNumber;
	private int pageSize;

	public DividendsRequest(int pageNumber, int pageSize) {
		super(Dividends.class, MarketInfoInterface.class);
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	@Override
	public String toString() {
		return "DividendsRequest{" +
				"pageNumber=" + pageNumber +
				", pageSize=" + pageSize +
				'}';
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	/**
	 * The server URL, language charset and auth code are read when the load runs, so settings
	 * changed after the request was built are still picked up.
	 */
	@Override
	public Dividends loadDataFromNetwork() {
		return getService().Dividends(AppSettings.getInstance().marketInfoServerUrl, pageNumber, pageSize,
				AppSettings.getInstance().getLanguageCharset(),
				ActionRouter.getWrapperInstance().getLanberelWebServiceAuthCode());
	}
}
