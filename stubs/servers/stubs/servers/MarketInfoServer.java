/*
 * Stand-in for the market-information HTTP server that the app's
 * hk.lanberel.ketradepro.marketinfo.network.MarketInfoInterface (Retrofit) calls, for the
 * fundamentals URL (ExtendedApplication.FD_URL_FORMAT, fd.aspx) and for the Shanghai-Hong Kong code
 * list (ExtendedApplication.indexUrlTemplate). It answers the JSON the app's models read: index
 * and stock quotes, top-20 lists, AH shares, industries and their stocks, news lists and stories,
 * company profile, P&L, balance sheet, cash flow, dividends, related warrants and CBBCs, all worked
 * out from the shared ProductTable (the trading stand-in's products) and paged as asked. The paths
 * match under any prefix (e.g. /dzhi_qm/quote/index). Not part of the app.
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MarketInfoServer extends Http {

	private final ProductTable products;

	public MarketInfoServer(ProductTable products) {
		this.products = products;
	}

	/** The fundamentals format to give ExtendedApplication.FD_URL_FORMAT (code, auth code, language). */
	public String fundamentalsFormat() {
		return getBase() + "/fd.aspx?mp=N&pc=%s&ac=%s&lg=%s";
	}

	@Override
	void handle(HttpExchange exchange, String path, Map<String, String> q) throws IOException {
		String json;
		if (path.endsWith("/quote/index")) {
			json = indexQuotes(q);
		} else if (path.endsWith("/quote/list")) {
			json = stockList(q);
		} else if (path.endsWith("/quote/industry")) {
			json = industryStocks(q);
		} else if (path.endsWith("/quote/ahshares")) {
			json = ahShares(q);
		} else if (path.endsWith("/industries")) {
			json = industries(q);
		} else if (path.endsWith("/news/list")) {
			json = newsList(q.get("type") == null ? "HKEX" : q.get("type"), q);
		} else if (path.endsWith("/news/company")) {
			json = companyNews(q);
		} else if (path.endsWith("/news/detail")) {
			json = newsDetail(q);
		} else if (path.endsWith("/coinfo")) {
			json = coInfo(q);
		} else if (path.endsWith("/dividends")) {
			json = dividends(q);
		} else if (path.endsWith("/fd.aspx")) {
			json = fundamentals(q);
		} else if (path.endsWith("/hksh")) {
			json = connectList();
		} else {
			send(exchange, 404, "application/json", "{\"error\":\"no such path\"}");
			return;
		}
		if (json == null) {
			send(exchange, 404, "application/json", "{\"error\":\"unknown product\"}");
		} else {
			send(exchange, 200, "application/json", json);
		}
	}

	// ---------------------------------------------------------------- JSON

	/** A small JSON writer: objects and arrays are opened and closed, commas come by themselves. */
	static final class Json {
		private final StringBuilder sb = new StringBuilder();
		private boolean first = true;

		Json open(char bracket) {
			comma();
			sb.append(bracket);
			first = true;
			return this;
		}

		Json open(String key, char bracket) {
			key(key);
			sb.append(bracket);
			first = true;
			return this;
		}

		Json close(char bracket) {
			sb.append(bracket);
			first = false;
			return this;
		}

		Json put(String key, String value) {
			key(key);
			string(value);
			return this;
		}

		Json put(String key, double value) {
			key(key);
			sb.append(ProductTable.format(value));
			first = false;
			return this;
		}

		Json put(String key, long value) {
			key(key);
			sb.append(value);
			first = false;
			return this;
		}

		Json put(String key, boolean value) {
			key(key);
			sb.append(value);
			first = false;
			return this;
		}

		Json value(String value) {
			comma();
			string(value);
			return this;
		}

		Json value(double value) {
			comma();
			sb.append(ProductTable.format(value));
			return this;
		}

		Json value(long value) {
			comma();
			sb.append(value);
			return this;
		}

		private void key(String key) {
			comma();
			string(key);
			sb.append(':');
			first = true;
		}

		private void comma() {
			if (!first) {
				sb.append(',');
			}
			first = false;
		}

		private void string(String value) {
			if (value == null) {
				sb.append("null");
				first = false;
				return;
			}
			sb.append('"');
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
			first = false;
		}

		@Override
		public String toString() {
			return sb.toString();
		}
	}

	// ---------------------------------------------------------------- helpers

	private static int language(Map<String, String> q) {
		String lang = q.get("lang") == null ? "" : q.get("lang").toLowerCase(Locale.ENGLISH);
		if (lang.contains("big5") || lang.contains("tw") || lang.contains("hk")) {
			return 2;
		}
		if (lang.contains("gb") || lang.contains("cn")) {
			return 3;
		}
		return 1;
	}

	private static int typeNumber(ProductTable.Product p) {
		return p.type.equals("IDX") ? 1 : p.type.equals("WRT") ? 3 : p.type.equals("CBBC") ? 4 : 2;
	}

	private static int number(Map<String, String> q, String key, int fallback) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Quotes are delayed unless the account the request's auth code names is entitled at the
	 * entitlement stand-in (only a test's own call does that), whatever licence or real-time flag
	 * the client sends; a request without one gets delayed quotes.
	 */
	private static boolean delayed(Map<String, String> q) {
		return Stubs.entitlement() == null || !Stubs.entitlement().isEntitledAuth(q.get("auth"));
	}

	/** The page (1-based) of a list. */
	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (size <= 0 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/** A number in [0, 1) fixed by a product and a salt. */
	private static double unit(ProductTable.Product p, int salt) {
		long h = p.code.hashCode() * 0x9E3779B97F4A7C15L + salt * 0xBF58476D1CE4E5B9L;
		h ^= (h >>> 31);
		h *= 0x94D049BB133111EBL;
		h ^= (h >>> 29);
		return (h >>> 11) / (double) (1L << 53);
	}

	private double changePer(ProductTable.Product p, boolean delayed) {
		double last = price(p, delayed);
		return (last - p.basePrice) / p.basePrice * 100;
	}

	private double price(ProductTable.Product p, boolean delayed) {
		return products.price(p, System.currentTimeMillis() - (delayed ? PriceServer.DELAY_MS : 0));
	}

	private static double eps(ProductTable.Product p) {
		return p.basePrice / (8 + 17 * unit(p, 1));
	}

	private static double dividendPerShare(ProductTable.Product p) {
		return eps(p) * (0.3 + 0.4 * unit(p, 2));
	}

	private static String abbreviated(double value) {
		String[] units = { "", "K", "M", "B", "T" };
		int i = 0;
		while (Math.abs(value) >= 1000 && i < units.length - 1) {
			value /= 1000;
			i++;
		}
		return String.format(Locale.ENGLISH, "%.2f%s", value, units[i]);
	}

	private static String day(long offsetDays, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
	}

	private void stock(Json j, ProductTable.Product p, int language) {
		j.put("code", p.code).put("name", p.name(language)).put("type", typeNumber(p));
	}

	private void quote(Json j, ProductTable.Product p, boolean delayed, int language) {
		double last = price(p, delayed);
		double[] day = products.dayStats(p);
		double tick = ProductTable.tick(last);
		double eps = eps(p);
		j.open('{');
		stock(j, p, language);
		j.put("nominal", last).put("close", p.basePrice).put("open", day[0]).put("high", Math.max(day[1], last))
				.put("low", Math.min(day[2], last)).put("change", last - p.basePrice)
				.put("changePer", Math.round(changePer(p, delayed) * 100) / 100.0).put("spreadUp", tick)
				.put("spreadDown", ProductTable.tick(last - tick)).put("lot", (long) p.lotSize)
				.put("p_e", p.type.equals("STK") ? Math.round(last / eps * 100) / 100.0 : 0)
				.put("yield", p.type.equals("STK") ? Math.round(dividendPerShare(p) / last * 10000) / 100.0 : 0)
				.put("month1Low", p.basePrice * 0.93).put("month1High", p.basePrice * 1.07)
				.put("week52Low", p.basePrice * 0.8).put("week52High", p.basePrice * 1.2)
				.put("i_v", p.type.equals("WRT") ? 30 + 20 * unit(p, 3) : 0)
				.put("e_price", p.type.equals("WRT") ? underlyingPrice(p) * (p.nameEng.contains("Call") ? 1.1 : 0.9) : 0)
				.put("daysToExp", p.type.equals("WRT") || p.type.equals("CBBC") ? (long) (60 + 200 * unit(p, 4)) : 0L)
				.put("egRatio", p.type.equals("WRT") ? 3 + 5 * unit(p, 5) : 0)
				.put("callPrice", p.type.equals("CBBC") ? underlyingPrice(p) * (p.nameEng.contains("Bull") ? 0.9 : 1.1) : 0)
				.put("market", p.exchange.equals("SHA") ? 2L : 1L)
				.put("volume", String.format(Locale.ENGLISH, "%.0f", day[3]))
				.put("turnover", String.format(Locale.ENGLISH, "%.0f", day[3] * last))
				.put("marketCap", p.sharesIssued == 0 ? "" : abbreviated(p.sharesIssued * last))
				.put("exchangeCode", p.exchange).put("date", day(0, "yyyy-MM-dd HH:mm:ss"))
				.put("response", delayed ? "DLY" : "OK").put("isRealTime", !delayed);
		j.open("bidPrices", '[');
		for (int i = 0; i < 10; i++) {
			j.value(Math.round((last - i * tick) * 1000) / 1000.0);
		}
		j.close(']').open("askPrices", '[');
		for (int i = 0; i < 10; i++) {
			j.value(Math.round((last + (i + 1) * tick) * 1000) / 1000.0);
		}
		j.close(']').open("bidVolumes", '[');
		for (int i = 0; i < 10; i++) {
			j.value(String.valueOf((long) p.lotSize * (10 + 7 * i)));
		}
		j.close(']').open("askVolumes", '[');
		for (int i = 0; i < 10; i++) {
			j.value(String.valueOf((long) p.lotSize * (12 + 5 * i)));
		}
		j.close(']').open("bidBrokers", '[');
		for (int i = 0; i < 10; i++) {
			j.value(1000L + i * 11);
		}
		j.close(']').open("askBrokers", '[');
		for (int i = 0; i < 10; i++) {
			j.value(2000L + i * 13);
		}
		j.close(']').close('}');
	}

	private double underlyingPrice(ProductTable.Product p) {
		ProductTable.Product u = products.get("HKEX", p.underlying);
		return u == null ? p.basePrice : products.price(u);
	}

	private String quoteArray(List<ProductTable.Product> list, boolean delayed, int language) {
		Json j = new Json().open('[');
		for (ProductTable.Product p : list) {
			quote(j, p, delayed, language);
		}
		return j.close(']').toString();
	}

	// ---------------------------------------------------------------- quotes

	private String indexQuotes(Map<String, String> q) {
		List<ProductTable.Product> list = new ArrayList<ProductTable.Product>();
		String codes = q.get("codes") == null ? "" : q.get("codes");
		for (String code : codes.split(",")) {
			ProductTable.Product p = products.get("IDX", code.trim());
			if (p != null) {
				list.add(p);
			}
		}
		if (codes.trim().length() == 0) {
			list.addAll(products.ofType("IDX"));
		}
		return quoteArray(list, delayed(q), 1);
	}

	private List<ProductTable.Product> hkStocks() {
		List<ProductTable.Product> list = new ArrayList<ProductTable.Product>();
		for (ProductTable.Product p : products.ofType("STK")) {
			if (p.exchange.equals("HKEX")) {
				list.add(p);
			}
		}
		return list;
	}

	private List<ProductTable.Product> byGain(List<ProductTable.Product> list, final boolean delayed) {
		List<ProductTable.Product> sorted = new ArrayList<ProductTable.Product>(list);
		Collections.sort(sorted, new Comparator<ProductTable.Product>() {
			@Override
			public int compare(ProductTable.Product a, ProductTable.Product b) {
				return Double.compare(changePer(b, delayed), changePer(a, delayed));
			}
		});
		return sorted;
	}

	private String stockList(Map<String, String> q) {
		boolean delayed = delayed(q);
		String category = q.get("category") == null ? "" : q.get("category");
		List<ProductTable.Product> list;
		if (category.equals("topgainer20%")) {
			list = byGain(hkStocks(), delayed);
		} else if (category.equals("topgainerw%")) {
			list = byGain(products.ofType("WRT"), delayed);
		} else if (category.equals("topgainerc%")) {
			list = byGain(products.ofType("CBBC"), delayed);
		} else if (category.equals("REDCHIP")) {
			list = new ArrayList<ProductTable.Product>();
			for (ProductTable.Product p : hkStocks()) {
				if (p.industry.equals("TEL") || p.industry.equals("CON")) {
					list.add(p);
				}
			}
		} else if (category.equals("HSHARES")) {
			list = new ArrayList<ProductTable.Product>();
			for (ProductTable.Product p : hkStocks()) {
				if (p.pairCode.length() > 0) {
					list.add(p);
				}
			}
		} else {
			list = hkStocks(); // hsicomp and no category: the index constituents, by code
		}
		return quoteArray(page(list, number(q, "page", 1), number(q, "count", 20)), delayed, 1);
	}

	private String industryStocks(Map<String, String> q) {
		List<ProductTable.Product> list = new ArrayList<ProductTable.Product>();
		for (ProductTable.Product p : hkStocks()) {
			if (p.industry.equals(q.get("industry"))) {
				list.add(p);
			}
		}
		return quoteArray(page(list, number(q, "page", 1), number(q, "size", 20)), delayed(q), 1);
	}

	private String ahShares(Map<String, String> q) {
		boolean delayed = delayed(q);
		int language = language(q);
		Json j = new Json().open('[');
		for (ProductTable.Product h : hkStocks()) {
			ProductTable.Product a = products.get("SHA", h.pairCode);
			if (a == null) {
				continue;
			}
			double hPrice = price(h, delayed);
			double aPrice = price(a, delayed);
			double premium = (hPrice / (aPrice * TradingServer.rate("CNY")) - 1) * 100;
			j.open('{').put("hCode", h.code).put("aCode", a.code).put("hName", h.name(language))
					.put("hNominal", hPrice).put("aNominal", aPrice)
					.put("hChangePer", Math.round(changePer(h, delayed) * 100) / 100.0)
					.put("aChangePer", Math.round(changePer(a, delayed) * 100) / 100.0)
					.put("premium", Math.round(premium * 100) / 100.0).put("response", delayed ? "DLY" : "OK").close('}');
		}
		return j.close(']').toString();
	}

	private String industries(Map<String, String> q) {
		Json j = new Json().open('{').open("industries", '[');
		for (ProductTable.Industry i : products.industries()) {
			j.open('{').put("code", i.code).put("name", i.nameEng).close('}');
		}
		return j.close(']').close('}').toString();
	}

	/** fd.aspx: the figures of the quote page's fundamentals. */
	private String fundamentals(Map<String, String> q) {
		ProductTable.Product p = products.find(q.get("pc") == null ? "" : q.get("pc"));
		if (p == null) {
			return null;
		}
		double last = products.price(p);
		String pt = p.type.equals("WRT") ? "W" : p.type.equals("CBBC") ? "C" : "S";
		Json j = new Json().open('{').put("pt", pt).put("sh", p.pairCode.length() > 0 ? "Y" : "N")
				.put("pe", p.type.equals("STK") ? Math.round(last / eps(p) * 100) / 100.0 : 0)
				.put("y", p.type.equals("STK") ? Math.round(dividendPerShare(p) / last * 10000) / 100.0 : 0)
				.put("mc", p.sharesIssued * last).put("ml", p.basePrice * 0.93).put("mh", p.basePrice * 1.07)
				.put("yl", p.basePrice * 0.8).put("yh", p.basePrice * 1.2)
				.put("cp", p.type.equals("CBBC") ? underlyingPrice(p) * (p.nameEng.contains("Bull") ? 0.9 : 1.1) : 0)
				.put("sp", p.type.equals("WRT") ? underlyingPrice(p) * (p.nameEng.contains("Call") ? 1.1 : 0.9) : 0)
				.put("iv", p.type.equals("WRT") ? 30 + 20 * unit(p, 3) : 0)
				.put("dte", p.type.equals("WRT") || p.type.equals("CBBC") ? (long) (60 + 200 * unit(p, 4)) : 0L)
				.put("isc", p.sharesIssued).put("eg", p.type.equals("WRT") ? 3 + 5 * unit(p, 5) : 0);
		return j.close('}').toString();
	}

	/** The H shares whose A shares trade in Shanghai (HKSHMapping's list). */
	private String connectList() {
		Json j = new Json().open('{').put("sc", 0L).open("rl", '[');
		for (ProductTable.Product h : hkStocks()) {
			if (products.get("SHA", h.pairCode) != null) {
				j.open('{').put("ec1", "HKEX").put("ec2", "SHA").put("pc1", h.code).put("pc2", h.pairCode).close('}');
			}
		}
		return j.close(']').close('}').toString();
	}

	// ---------------------------------------------------------------- news

	private static final String[] NEWS_TYPES = { "HKEX", "A-SHS-MKT", "HKSH-SHS", "SHHK-SHS", "HK-SHS-MKT" };
	private static final String[] HEADLINES = { "%s announces interim results", "%s proposes a final dividend",
			"%s shares rise in active trading", "%s holds its annual general meeting", "%s completes an acquisition" };
	static final int NEWS_PER_TYPE = 30;

	/** The news items of a type, newest first; their ids are type index, item number. */
	private List<String[]> news(int typeIndex, int language) {
		List<ProductTable.Product> stocks = products.ofType("STK");
		List<String[]> list = new ArrayList<String[]>();
		for (int n = 0; n < NEWS_PER_TYPE; n++) {
			ProductTable.Product p = stocks.get((n + typeIndex) % stocks.size());
			String title = String.format(Locale.ENGLISH, HEADLINES[n % HEADLINES.length], p.name(language));
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
					.format(new Date(System.currentTimeMillis() - n * 3600000L * (typeIndex + 1)));
			String story = "<p>" + Xml.escape(title) + ".</p><p>" + Xml.escape(p.name(language)) + " ("
					+ p.code + ") last traded at " + ProductTable.format(products.price(p)) + " " + p.ccy + ".</p>";
			list.add(new String[] { "N" + typeIndex + "-" + n, title, date, story, p.code });
		}
		return list;
	}

	private static void newsJson(Json j, String[] item) {
		j.open('{').put("id", item[0]).put("title", item[1]).put("date", item[2]).put("story", item[3]).close('}');
	}

	private String newsList(String type, Map<String, String> q) {
		int typeIndex = 0;
		for (int i = 0; i < NEWS_TYPES.length; i++) {
			if (NEWS_TYPES[i].equals(type)) {
				typeIndex = i;
			}
		}
		Json j = new Json().open('[');
		for (String[] item : page(news(typeIndex, language(q)), number(q, "page", 1), number(q, "size", 20))) {
			newsJson(j, item);
		}
		return j.close(']').toString();
	}

	private String companyNews(Map<String, String> q) {
		String code = q.get("code") == null ? "" : q.get("code").split("\\.")[0];
		ProductTable.Product p = products.find(code);
		if (p == null) {
			return "[]";
		}
		List<String[]> list = new ArrayList<String[]>();
		for (int t = 0; t < NEWS_TYPES.length; t++) {
			for (String[] item : news(t, language(q))) {
				if (item[4].equals(p.code)) {
					list.add(item);
				}
			}
		}
		Json j = new Json().open('[');
		for (String[] item : page(list, number(q, "page", 1), number(q, "size", 20))) {
			newsJson(j, item);
		}
		return j.close(']').toString();
	}

	private String newsDetail(Map<String, String> q) {
		String id = q.get("id") == null ? "" : q.get("id");
		Json j = new Json().open('[');
		for (int t = 0; t < NEWS_TYPES.length; t++) {
			for (String[] item : news(t, language(q))) {
				if (item[0].equals(id)) {
					newsJson(j, item);
				}
			}
		}
		return j.close(']').toString();
	}

	// ---------------------------------------------------------------- company information

	private String coInfo(Map<String, String> q) {
		ProductTable.Product p = products.find(q.get("code") == null ? "" : q.get("code"));
		if (p == null || p.type.equals("IDX")) {
			return null;
		}
		int language = language(q);
		String type = q.get("type") == null ? "icp" : q.get("type");
		boolean halfYear = "i".equals(q.get("period"));
		boolean bank = "FIN".equals(p.industry) && p.nameEng.contains("Bank");
		Json j = new Json().open('{').open("stock", '{');
		stock(j, p, language);
		j.close('}');
		double scale = p.sharesIssued * p.basePrice / 1e6 / 12; // yearly turnover in millions
		int periods = 4;
		switch (type) {
		case "icp": {
			ProductTable.Industry industry = products.industry(p.industry);
			j.put("chairman", "Chairman of " + p.nameEng).put("shareIssued", String.valueOf(p.sharesIssued))
					.put("industry", industry == null ? "" : industry.nameEng).put("date", day(-30, "yyyyMMdd"))
					.put("profile", p.name(language) + " is listed in Hong Kong under the code " + p.code + ".");
			break;
		}
		case "ipl":
			j.put("bank", bank).open("list", '[');
			for (int i = 0; i < periods; i++) {
				double f = (halfYear ? 0.5 : 1) * scale * Math.pow(0.92, i) * (1 + 0.1 * unit(p, 10 + i));
				j.open('{').put("date", periodDate(i, halfYear)).put("currency", p.ccy).put("unit", "M")
						.put("turnover", figure(f)).put("operatingProfit", figure(f * 0.22))
						.put("netProfit", figure(f * 0.15)).put("turnoverGrowth", figure(8.7 * (1 - i * 0.1)))
						.put("netProfitGrowth", figure(6.5 * (1 - i * 0.2)))
						.put("netInterestIncome", bank ? figure(f * 0.55) : "")
						.put("otherOperatingIncome", bank ? figure(f * 0.12) : "").close('}');
			}
			j.close(']');
			break;
		case "ibs":
			j.put("bank", bank).open("list", '[');
			for (int i = 0; i < periods; i++) {
				double f = scale * 3 * Math.pow(0.95, i);
				j.open('{').put("date", periodDate(i, halfYear)).put("currency", p.ccy).put("unit", "M")
						.put("fixedAssets", figure(f * 0.4)).put("currentAssets", figure(f * 0.6))
						.put("totalAssets", figure(f)).put("longTermDebt", figure(f * 0.2))
						.put("otherLiabilities", figure(f * 0.1)).put("currentLiabilities", figure(f * 0.25))
						.put("equity", figure(f * 0.45)).put("cashOnHand", figure(f * 0.15))
						.put("liquidFunds", bank ? figure(f * 0.2) : "").put("loans", bank ? figure(f * 0.5) : "")
						.put("deposits", bank ? figure(f * 0.7) : "").close('}');
			}
			j.close(']');
			break;
		case "icf":
			j.open("list", '[');
			for (int i = 0; i < periods; i++) {
				double eps = eps(p) * Math.pow(0.93, i) * (halfYear ? 0.5 : 1);
				double dps = dividendPerShare(p) * Math.pow(0.95, i) * (halfYear ? 0.5 : 1);
				j.open('{').put("date", periodDate(i, halfYear)).put("currency", p.ccy)
						.put("netProfit", Math.round(eps * p.sharesIssued / 1e6)).put("netProfitGrowth", 6.5 - i)
						.put("earningsPerShare", Math.round(eps * 1000) / 1000.0).put("epsGrowth", 7.5 - i)
						.put("dividendPerShare", Math.round(dps * 1000) / 1000.0)
						.put("peRatio", Math.round(p.basePrice / eps(p) * 100) / 100.0)
						.put("yield", Math.round(dividendPerShare(p) / p.basePrice * 10000) / 100.0)
						.put("dividendPayout", Math.round(dps / eps * 10000) / 100.0)
						.put("nav", Math.round(p.basePrice * 0.7 * 100) / 100.0).close('}');
			}
			j.close(']');
			break;
		case "idr":
			j.open("list", '[');
			for (String[] d : dividendsOf(p, language)) {
				dividendJson(j, d);
			}
			j.close(']');
			break;
		case "irw":
		case "irc": {
			String kind = type.equals("irw") ? "WRT" : "CBBC";
			String up = type.equals("irw") ? "Call" : "Bull";
			j.open("arr0", '[');
			for (ProductTable.Product r : products.ofType(kind)) {
				if (r.underlying.equals(p.code) && r.nameEng.contains(up)) {
					j.value(r.code);
				}
			}
			j.close(']').open("arr1", '[');
			for (ProductTable.Product r : products.ofType(kind)) {
				if (r.underlying.equals(p.code) && !r.nameEng.contains(up)) {
					j.value(r.code);
				}
			}
			j.close(']');
			break;
		}
		default:
			return null;
		}
		return j.close('}').toString();
	}

	private static String figure(double value) {
		return String.format(Locale.ENGLISH, "%.2f", value);
	}

	/** The end date of the i-th latest reporting period, yyyyMMdd. */
	private static String periodDate(int i, boolean halfYear) {
		java.util.Calendar c = java.util.Calendar.getInstance(Locale.ENGLISH);
		int year = c.get(java.util.Calendar.YEAR) - 1;
		if (halfYear) {
			int half = i;
			int y = year - half / 2 + 1;
			return half % 2 == 0 ? y + "0630" : (y - 1) + "1231";
		}
		return (year - i) + "1231";
	}

	// ---------------------------------------------------------------- dividends

	/** Interim and final dividends of the last two years, newest first. */
	private List<String[]> dividendsOf(ProductTable.Product p, int language) {
		List<String[]> list = new ArrayList<String[]>();
		if (!p.type.equals("STK")) {
			return list;
		}
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
		for (int y = 0; y < 2; y++) {
			double dps = dividendPerShare(p) * Math.pow(0.95, y);
			list.add(new String[] { p.code, p.name(language), (year - y + 1) + "-03-20", (year - y) + "-12-31", "Final",
					"Cash", String.format(Locale.ENGLISH, "%s %.3f", p.ccy, dps * 0.6),
					(year - y + 1) + "-05-20", (year - y + 1) + "-05-18", (year - y + 1) + "-06-10" });
			list.add(new String[] { p.code, p.name(language), (year - y) + "-08-15", (year - y) + "-12-31", "Interim",
					"Cash", String.format(Locale.ENGLISH, "%s %.3f", p.ccy, dps * 0.4),
					(year - y) + "-09-05", (year - y) + "-09-03", (year - y) + "-09-25" });
		}
		return list;
	}

	private static void dividendJson(Json j, String[] d) {
		j.open('{').put("stockCode", d[0]).put("stockName", d[1]).put("announce", d[2]).put("yearEnded", d[3])
				.put("event", d[4]).put("type", d[5]).put("particular", d[6]).put("bookClose", d[7]).put("exDate", d[8])
				.put("payable", d[9]).close('}');
	}

	/** The market's dividend announcements: each stock's latest, newest first, so no stock is on two pages. */
	private String dividends(Map<String, String> q) {
		List<String[]> all = new ArrayList<String[]>();
		for (ProductTable.Product p : hkStocks()) {
			all.add(dividendsOf(p, language(q)).get(0));
		}
		Collections.sort(all, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return b[2].compareTo(a[2]);
			}
		});
		Json j = new Json().open('{').open("list", '[');
		for (String[] d : page(all, number(q, "page", 1), number(q, "size", 20))) {
			dividendJson(j, d);
		}
		return j.close(']').close('}').toString();
	}
}
