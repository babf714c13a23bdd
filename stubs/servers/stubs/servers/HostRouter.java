/*
 * Stand-in plumbing (not part of the app): some of the app's addresses are written into its code
 * with no field to set (the market-information, news and quote-meter service at
 * http://hk1.dzhintl.com/...). This is a plain-HTTP proxy on 127.0.0.1 that
 * the JVM's ProxySelector sends only those hosts to; it hands each request to the stand-in that
 * serves its path, so no run or test reaches the outside. Every other address goes where it
 * went before.
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HostRouter extends Http {

	/** The hosts the app's code names without a field to change them. */
	static final List<String> HOSTS = Arrays.asList("hk1.dzhintl.com");

	private static volatile HostRouter current;
	private static ProxySelector installed;

	private final MarketInfoServer marketInfo;
	private final EntitlementServer entitlement;
	private final ChartDataServer charts;

	HostRouter(MarketInfoServer marketInfo, EntitlementServer entitlement, ChartDataServer charts) {
		this.marketInfo = marketInfo;
		this.entitlement = entitlement;
		this.charts = charts;
	}

	@Override
	void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		if (path.endsWith(".php") && path.startsWith("/dzhi_qm/")) {
			entitlement.handle(exchange, path, query);
		} else if (path.startsWith("/chart/")) {
			charts.handle(exchange, path.endsWith("hdata.php") ? "/history" : "/chart", chartQuery(query));
		} else {
			marketInfo.handle(exchange, path, query);
		}
	}

	/** The chart addresses in the code name their parameters symbol/stock, delay, ftype, real. */
	private static Map<String, String> chartQuery(Map<String, String> query) {
		if (query.get("symbol") != null) {
			query.put("code", query.get("symbol"));
		}
		if (query.get("stock") != null) {
			query.put("code", query.get("stock"));
		}
		if (query.get("real") != null) {
			query.put("realtime", query.get("real"));
		}
		return query;
	}

	/**
	 * Sends the listed hosts to this router from now on (one selector for the JVM, installed again
	 * where another sandbox's copy of this class has put its own in its place).
	 */
	void route() {
		synchronized (HostRouter.class) {
			current = this;
			if (ProxySelector.getDefault() != installed) {
				final ProxySelector previous = ProxySelector.getDefault();
				installed = new ProxySelector() {
					@Override
					public List<Proxy> select(URI uri) {
						if (uri.getHost() != null && HOSTS.contains(uri.getHost().toLowerCase(Locale.ENGLISH))) {
							// with the stand-ins stopped, a closed local port: never the outside
							HostRouter router = current;
							return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
									new InetSocketAddress("127.0.0.1", router == null ? 1 : router.getPort())));
						}
						return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
					}

					@Override
					public void connectFailed(URI uri, SocketAddress address, IOException e) {
						if (previous != null) {
							previous.connectFailed(uri, address, e);
						}
					}
				};
				ProxySelector.setDefault(installed);
			}
		}
	}

	@Override
	public void stop() {
		synchronized (HostRouter.class) {
			if (current == this) {
				current = null;
			}
		}
		super.stop();
	}
}
