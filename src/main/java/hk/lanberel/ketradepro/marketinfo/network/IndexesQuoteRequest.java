/*
 * Builds an index quote query for one market region and a list of symbols, then calls
 * MarketInfoInterface.IndexesQuote with a region-specific market area, index type and server URL
 * plus a fixed list of requested fields. The no-arg constructor sets no region, so indexType must
 * be set through setIndexType or setRequest before loading. The cache key is the toString text,
 * which includes the region, the list contents and the real-time flag.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import android.text.TextUtils;

import hk.lanberel.ketradepro.ActionRouter;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class IndexesQuoteRequest extends BaseRequest<IndexesQuote, MarketInfoInterface> {

	private MarketRegion indexType;

	public MarketRegion getIndexType() {
		return indexType;
	}

	public void setIndexType(MarketRegion indexType) {
		this.indexType = indexType;
	}

	/**
	 * Starts as an empty list; the setters store the caller's list reference, so later changes to
	 * that list change both the query and the cache key.
	 */
	private List<String> stockCodes = new ArrayList<>();

	public List<String> getStockCodes() {
		return stockCodes;
	}

	public void setStockCodes(List<String> stockCodes) {
		this.stockCodes = stockCodes;
	}

	private boolean isRealTime;

	public boolean isRealTime() {
		return isRealTime;
	}

	public void setRealTime(boolean isRealTime) {
		this.isRealTime = isRealTime;
	}

	public void setRequest(MarketRegion indexType, List<String> stockCodes, boolean isRealTime) {
		this.indexType = indexType;
		this.stockCodes = stockCodes;
		this.isRealTime = isRealTime;
	}

	public IndexesQuoteRequest() {
		super(IndexesQuote.class, MarketInfoInterface.class);
	}

	@Override
	public String toString() {
		return "IndexesQuoteRequest{" +
				"indexType=" + indexType +
				", stockCodes=" + stockCodes +
				", isRealTime=" + isRealTime +
				'}';
	}

	@Override
	protected String createCacheKey() {
		return this.toString();
	}

	@Override
	public IndexesQuote loadDataFromNetwork() {
		String market_area = "";
		String index_type = "";
		// A null indexType throws NullPointerException; a region not handled here leaves both
		// market_area and index_type empty.
		switch (indexType) {
			case HK:
				market_area = "hk";
				index_type = "hkindexs";
				break;
			case China:
				market_area = "wi";
				index_type = "chinaindex";
				break;
			case Global:
				market_area = "wi";
				index_type = "worldindex";
				break;
		}		

		// HK uses this fixed base URL, while China and Global switch to the server URL configured
		// in AppSettings.
		String serverUrl = "http://hk1.dzhintl.com/dzhi_qm/";
		if (indexType == MarketRegion.China || indexType == MarketRegion.Global) {
			serverUrl = AppSettings.getInstance().dzhServerUrl;
		}

		String authCode = ActionRouter.getWrapperInstance().getNVQuoteWebServiceAuthCode();
		// Codes are comma-joined, for example ["00001", "00700"] becomes "00001,00700" and an
		// empty list gives an empty string; a null list set through a setter throws
		// NullPointerException here.
		String code = TextUtils.join(",", stockCodes);
		// isRealTime is sent as "1" when true and "0" when false.
		return getService().IndexesQuote(serverUrl, market_area, index_type, isRealTime ? "1" : "0" ,
				code, "Y", "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last," +
						"l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value", authCode);
	}

}
