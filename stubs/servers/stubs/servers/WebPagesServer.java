/*
 * Stand-in for the broker's web site whose pages the app opens in its web view (disclaimer, IPO
 * disclaimer and agreements, company information, account opening, news and events, contact,
 * charges, promotion, order types and conditions, IPO details): plain HTML pages in the language
 * the address asks for. Not part of the app.
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebPagesServer extends Http {

	/** path to { English title, traditional Chinese title, simplified Chinese title, English text } */
	private static final Map<String, String[]> PAGES = new LinkedHashMap<String, String[]>();

	static {
		PAGES.put("disclaimer", new String[] { "Disclaimer", "免責聲明", "免责声明",
				"Prices and market information are for reference only. Trading involves risk." });
		PAGES.put("ipo-disclaimer", new String[] { "IPO Disclaimer", "新股認購免責聲明", "新股认购免责声明",
				"Read the prospectus before applying for new shares." });
		PAGES.put("agreement", new String[] { "Market Data Agreement", "市場數據協議", "市场数据协议",
				"You agree to use the market data for your own trading only." });
		PAGES.put("company", new String[] { "Company Information", "公司資料", "公司资料",
				"A licensed securities broker. Office hours: Monday to Friday, 9:00 to 18:00." });
		PAGES.put("account", new String[] { "Open an Account", "開立戶口", "开立户口",
				"Bring your identity card and proof of address to any branch to open an account." });
		PAGES.put("news-event", new String[] { "News and Events", "新聞及活動", "新闻及活动",
				"No events are scheduled this month." });
		PAGES.put("contact", new String[] { "Contact Us", "聯絡我們", "联络我们",
				"Customer service hotline: 0000 0000. E-mail: service@example.com." });
		PAGES.put("charges", new String[] { "Charges", "收費", "收费",
				"Brokerage 0.25 % (minimum HKD 100), stamp duty 0.1 %, trading fee 0.00565 %, levy 0.0027 %." });
		PAGES.put("promotion", new String[] { "Promotion", "推廣優惠", "推广优惠",
				"Open an account this month and pay no brokerage for 30 days." });
		PAGES.put("order-type", new String[] { "Order Types", "買賣盤種類", "买卖盘种类",
				"Limit: trades at your price or better. Enhanced limit: matches up to ten price steps. Market: trades at the best price." });
		PAGES.put("condition", new String[] { "Order Conditions", "條件盤", "条件盘",
				"Stop-loss: the order is sent when the price reaches the trigger price." });
		PAGES.put("ipo", new String[] { "IPO Details", "新股資料", "新股资料",
				"Offer price range, lot size and timetable of the new listing." });
	}

	/** The address of a page, e.g. page("contact") gives http://127.0.0.1:port/contact. */
	public String page(String name) {
		return getBase() + "/" + name;
	}

	@Override
	void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String name = path.startsWith("/") ? path.substring(1) : path;
		if (name.endsWith(".html") || name.endsWith(".aspx")) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		String[] page = PAGES.get(name);
		if (page == null) {
			send(exchange, 404, "text/html", html("Not Found", "No page at " + Xml.escape(path) + "."));
			return;
		}
		String lang = query.get("lang") == null ? "" : query.get("lang").toLowerCase(java.util.Locale.ENGLISH);
		String title = lang.startsWith("tc") || lang.contains("big5") || lang.contains("tw") ? page[1]
				: lang.startsWith("sc") || lang.contains("gb") || lang.contains("cn") ? page[2] : page[0];
		StringBuilder body = new StringBuilder(Xml.escape(page[3]));
		if (query.get("code") != null) {
			body.append(" (").append(Xml.escape(query.get("code"))).append(')');
		}
		send(exchange, 200, "text/html", html(title, body.toString()));
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Xml.escape(title)
				+ "</title></head><body><h1>" + Xml.escape(title) + "</h1><p>" + body + "</p></body></html>";
	}
}
