/*
 * Declares the market-information calls as Retrofit GET endpoints: each query parameter becomes a
 * URL query, and the JSON answer is parsed into the method's return type. Each method returns its
 * result directly, with no callback, so it blocks the thread that calls it. DividendsRequest makes
 * its call from loadDataFromNetwork. Thirteen of the fifteen calls take a specialServer header
 * that picks the server for that call; the two stock-list calls carry none and go to the service's
 * own server. Six calls share the /coinfo path and differ by their type query, their result class
 * and, for three of them, a period query.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

/**
 * The market information calls. A "specialServer" header sends the call to that server instead of
 * the service's own (MarketInfoService takes the header off again); all answer JSON.
 */
public interface MarketInfoInterface {

	/**
	 * Of these calls, only this one takes realtime and codes queries.
	 */
	@GET("/quote/index")
	IndexesQuote IndexesQuote(@Header("specialServer") String server, @Query("market") String marketArea,
			@Query("category") String indexType, @Query("realtime") String realTime, @Query("codes") String codes,
			@Query("lite") String lite, @Query("fields") String fields, @Query("auth") String authCode);

	/**
	 * Unlike the industry list, count and page are sent as strings, and there is no specialServer
	 * header.
	 */
	@GET("/quote/list")
	StocksQuote StocksQuote(@Query("count") String count, @Query("page") String page, @Query("market") String market,
			@Query("category") String category, @Query("license") int licenseType, @Query("lite") String lite,
			@Query("fields") String fields, @Query("auth") String authCode);

	/**
	 * Pages by an int page and size, like the news and dividends calls.
	 */
	@GET("/quote/industry")
	StocksQuote StocksQuote_industry(@Query("market") String market, @Query("industry") String industryCode,
			@Query("license") int licenseType, @Query("page") int pageNumber, @Query("size") int pageSize,
			@Query("lite") String lite, @Query("fields") String fields, @Query("auth") String authCode);

	@GET("/quote/ahshares")
	AHShares AHShares(@Header("specialServer") String server, @Query("license") int licenseType,
			@Query("lang") String language, @Query("auth") String authCode);

	@GET("/industries")
	Industries Industries(@Header("specialServer") String server, @Query("mp") String mp, @Query("auth") String authCode);

	/**
	 * None of the three news calls sends an auth query, unlike the quote and company calls.
	 */
	@GET("/news/list")
	Newses NewsList(@Header("specialServer") String server, @Query("page") int pageNumber, @Query("size") int pageSize,
			@Query("type") String type, @Query("lang") String language);

	@GET("/news/company")
	Newses NewsList_Company(@Header("specialServer") String server, @Query("page") int pageNumber,
			@Query("size") int pageSize, @Query("code") String stockCode, @Query("lang") String language);

	@GET("/news/detail")
	Newses Newses(@Header("specialServer") String server, @Query("id") String newsId, @Query("lang") String language);

	/**
	 * Every /coinfo call hits the same path, so the caller's type value must match the result
	 * class, since the JSON is read into whatever the method returns.
	 */
	@GET("/coinfo")
	CoInfoProfile CoInfoProfile(@Header("specialServer") String server, @Query("type") String type,
			@Query("code") String code, @Query("lang") String language, @Query("auth") String authCode);

	/**
	 * Only CoInfoPLs, CoInfoBalances and CoInfoCashflows take a period query.
	 */
	@GET("/coinfo")
	CoInfoPLs CoInfoPLs(@Header("specialServer") String server, @Query("type") String type, @Query("code") String code,
			@Query("lang") String language, @Query("period") String period, @Query("auth") String authCode);

	@GET("/coinfo")
	CoInfoBalances CoInfoBalances(@Header("specialServer") String server, @Query("type") String type,
			@Query("code") String code, @Query("lang") String language, @Query("period") String period,
			@Query("auth") String authCode);

	@GET("/coinfo")
	CoInfoCashflows CoInfoCashflows(@Header("specialServer") String server, @Query("type") String type,
			@Query("code") String code, @Query("lang") String language, @Query("period") String period,
			@Query("auth") String authCode);

	@GET("/coinfo")
	CoInfoDividends CoInfoDividends(@Header("specialServer") String server, @Query("type") String type,
			@Query("code") String code, @Query("lang") String language, @Query("auth") String authCode);

	@GET("/coinfo")
	CoInfoRelates CoInfoRelates(@Header("specialServer") String server, @Query("type") String type,
			@Query("code") String code, @Query("lang") String language, @Query("auth") String authCode);

	/**
	 * DividendsRequest fills the header with the configured market-info server URL and sends the
	 * page and size it was built with.
	 */
	@GET("/dividends")
	Dividends Dividends(@Header("specialServer") String server, @Query("page") int pageNumber, @Query("size") int pageSize,
			@Query("lang") String language, @Query("auth") String authCode);
}
