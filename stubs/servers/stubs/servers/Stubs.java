/*
 * Starts and stops all the stand-in servers (trading, price streaming, chart data, web pages,
 * entitlement, market information) on 127.0.0.1 on free ports, and points the app at them through
 * its own address fields and calls. Used by README's start command (AppStart) and by the tests.
 * Not part of the app.
 */
package stubs.servers;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.HGNHApplication;
import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.lanberel.ketradepro.marketinfo.AppSettings;

import java.io.IOException;

public final class Stubs {

	/** The key the trading stand-in hands out as QuoteMeterSecretKey and the entitlement stand-in reads with. */
	static final String METER_KEY = "stub-meter-key";

	private static ProductTable products;
	private static TradingServer trading;
	private static PriceServer prices;
	private static ChartDataServer charts;
	private static WebPagesServer pages;
	private static EntitlementServer entitlement;
	private static MarketInfoServer marketInfo;
	private static HostRouter router;

	private Stubs() {
	}

	/** Starts every stand-in once; later calls do nothing until stop(). */
	public static synchronized void start() {
		if (trading != null) {
			return;
		}
		try {
			products = new ProductTable();
			prices = new PriceServer(products);
			prices.start();
			charts = new ChartDataServer(products);
			charts.start();
			pages = new WebPagesServer();
			pages.start();
			entitlement = new EntitlementServer(METER_KEY);
			entitlement.start();
			marketInfo = new MarketInfoServer(products);
			marketInfo.start();
			router = new HostRouter(marketInfo, entitlement, charts);
			router.start();
			trading = new TradingServer(products);
			trading.setPriceServer(prices, "127.0.0.1", prices.getPort());
			trading.setWebBase(pages.getBase());
			trading.setEntitlement(entitlement.loginAddress(), METER_KEY);
			trading.start();
		} catch (IOException e) {
			stop();
			throw new IllegalStateException("stand-in servers did not start", e);
		}
	}

	/** Stops every stand-in; their state is gone with them. */
	public static synchronized void stop() {
		if (trading != null) {
			trading.stop();
		}
		if (prices != null) {
			prices.stop();
		}
		if (charts != null) {
			charts.stop();
		}
		if (pages != null) {
			pages.stop();
		}
		if (entitlement != null) {
			entitlement.stop();
		}
		if (marketInfo != null) {
			marketInfo.stop();
		}
		if (router != null) {
			router.stop();
		}
		trading = null;
		prices = null;
		charts = null;
		pages = null;
		entitlement = null;
		marketInfo = null;
		router = null;
		products = null;
	}

	public static ProductTable products() {
		return products;
	}

	public static TradingServer trading() {
		return trading;
	}

	public static PriceServer prices() {
		return prices;
	}

	public static ChartDataServer charts() {
		return charts;
	}

	public static WebPagesServer pages() {
		return pages;
	}

	public static EntitlementServer entitlement() {
		return entitlement;
	}

	public static MarketInfoServer marketInfo() {
		return marketInfo;
	}

	/**
	 * Points the app at the running stand-ins through its own address fields and calls. Call it
	 * after the Application is built (its constructor sets the production addresses) and before the
	 * first request.
	 */
	public static void pointApp() {
		start();
		String pagesBase = pages.getBase() + "/";
		String marketInfoBase = marketInfo.getBase() + "/";
		SessionManager.getInstance().setConnectionInfo("127.0.0.1", trading.getPort());
		PriceStreamingManager.getInstance().setConnectionInfo("127.0.0.1", prices.getPort());

		ExtendedApplication.historyDataUrlTemplate = charts.historyTemplate();
		ExtendedApplication.CHART_IMAGE_URL_FORMAT = charts.chartImageFormat();
		ExtendedApplication.FD_URL_FORMAT = marketInfo.fundamentalsFormat();
		ExtendedApplication.indexUrlTemplate = marketInfoBase + "hksh?ac=%s";
		ExtendedApplication.keServerUrl = marketInfoBase;
		ExtendedApplication.keServerUrlAlt = marketInfoBase;
		ExtendedApplication.prodServerUrl = marketInfoBase;
		ExtendedApplication.nextViewUrl = pagesBase + "news-event?lang=";
		ExtendedApplication.disclaimerUrl = pagesBase + "disclaimer?lang=";
		ExtendedApplication.defaultDisclaimerUrlEng = pagesBase + "disclaimer?lang=en";
		ExtendedApplication.defaultDisclaimerUrlBig5 = pagesBase + "disclaimer?lang=tc";
		ExtendedApplication.defaultDisclaimerUrlGB = pagesBase + "disclaimer?lang=sc";
		ExtendedApplication.orderTypeLangUrl = pagesBase + "order-type?lang=";
		ExtendedApplication.CONDITION_HELP_PAGE = pagesBase + "condition?platform=android&lang=";
		ExtendedApplication.OCO_HELP_PAGE = pagesBase + "condition?platform=android&lang=";
		ExtendedApplication.SL_HELP_PAGE = pagesBase + "condition?platform=android&lang=";
		HGNHApplication.companyInfoUrl = pagesBase + "company?platform=android&lang=";
		HGNHApplication.accountUrl = pagesBase + "account?platform=android&lang=";
		HGNHApplication.newsEventUrl = pagesBase + "news-event?platform=android&lang=";
		HGNHApplication.contactUrl = pagesBase + "contact?platform=android&lang=";
		HGNHApplication.chargesUrl = pagesBase + "charges?platform=android&lang=";
		HGNHApplication.promoUrl = pagesBase + "promotion?platform=android&lang=";

		AppSettings settings = AppSettings.getInstance();
		settings.primaryServerUrl = marketInfoBase;
		settings.marketInfoServerUrl = marketInfoBase;
		settings.keServerUrl = marketInfoBase;
		settings.dzhServerUrl = marketInfoBase;

		// the addresses written into the code with no field to set
		router.route();
	}
}
