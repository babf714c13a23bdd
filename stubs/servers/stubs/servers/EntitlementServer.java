/*
 * Stand-in for the market-data entitlement service that the app's hk.com.lanberel.device
 * .DzhiEntitlement (login at md_iv_conn_info?ac=...) and QuoteMeterManager (check_credit.php and
 * request.php under its base address) call through device.HttpClient and okhttp. It reads the
 * account from the auth code, which the app encrypts with Blowfish under the QuoteMeterSecretKey
 * the trading stand-in handed out, and answers as a refusing service would: "not entitled" and no
 * quota, unless a test's own call to setEntitled() entitles that account or to setMetered() gives
 * it a metered subscription with a quota. No start or setting does either. Not part of the app.
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EntitlementServer extends Http {

	/** Quote requests an entitled account may make. */
	static final int ALLOCATION = 500;

	private final String secretKey;
	private final Set<String> entitled = ConcurrentHashMap.newKeySet();
	/** metered account to its quota */
	private final Map<String, Integer> metered = new ConcurrentHashMap<String, Integer>();
	/** "account CODE.HK" of each request counted and not yet answered with a snapshot */
	private final List<String> counted = new CopyOnWriteArrayList<String>();
	private final Map<String, int[]> usage = new ConcurrentHashMap<String, int[]>();
	private int nextSession = 1;

	/** secretKey: the key the trading stand-in gives the app as QuoteMeterSecretKey. */
	public EntitlementServer(String secretKey) {
		this.secretKey = secretKey;
	}

	/** Entitles an account to market data, or takes it back. Only a test calls this. */
	public void setEntitled(String account, boolean value) {
		if (value) {
			entitled.add(account);
		} else {
			entitled.remove(account);
		}
	}

	/** Gives an account a metered subscription with a quota of quote requests. Only a test calls this. */
	public void setMetered(String account, int quota) {
		metered.put(account, quota);
	}

	/** Whether a test's own call gave the account a metered subscription. */
	public boolean isMetered(String account) {
		return metered.containsKey(account);
	}

	/** Takes one count of the symbol the meter counted for the account; false when there is none. */
	public boolean takeCounted(String account, String symbol) {
		return counted.remove(account + " " + symbol);
	}

	/** Whether a test's own call entitled the account. */
	public boolean isEntitled(String account) {
		return entitled.contains(account);
	}

	/** Whether a test's own call entitled the account (site code) that an auth code names; a missing one names none. */
	public boolean isEntitledAuth(String authCode) {
		String[] fields = decode(authCode);
		return fields != null && entitled.contains(fields[0]);
	}

	/** The DZHI login address to give the app as md_iv_conn_info. */
	public String loginAddress() {
		return getBase() + "/dzhi/login";
	}

	@Override
	void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String[] fields = decode(query.get("ac"));
		if (path.equals("/dzhi/login")) {
			// broker|login|password|1|date
			if (fields == null || fields.length < 5) {
				send(exchange, 200, "application/json", "{\"error\":2}");
			} else if (!entitled.contains(fields[1]) && !metered.containsKey(fields[1])) {
				send(exchange, 200, "application/json", "{\"error\":1}");
			} else {
				String session;
				synchronized (this) {
					session = "S" + (nextSession++);
				}
				send(exchange, 200, "application/json", "{\"error\":0,\"session\":\"" + session
						+ "\",\"service list\":[{\"expiry\":\"2099-12-31\",\"type\":" + (entitled.contains(fields[1]) ? 0 : 2) + "}]}");
			}
		} else if (path.endsWith("/check_credit.php")) {
			// site|exchange|date: the site code is the account
			String account = fields == null ? "" : fields[0];
			int[] used = usage.computeIfAbsent(account, k -> new int[3]);
			int allocated = allocation(account);
			send(exchange, 200, "application/json", String.format(Locale.ENGLISH,
					"{\"Total_Allocated\":\"%d\",\"Usage_1\":\"%d\",\"Usage_2\":\"%d\",\"Usage_3\":\"%d\",\"Hit_Limit\":\"0\"}",
					allocated, used[0], used[1], used[2]));
		} else if (path.endsWith("/request.php")) {
			String account = fields == null ? "" : fields[0];
			int type = 1;
			try {
				type = Integer.parseInt(query.get("Usage_Type"));
			} catch (Exception ignore) {
			}
			int[] used = usage.computeIfAbsent(account, k -> new int[3]);
			StringBuilder sb = new StringBuilder("{");
			String symbols = query.get("symbol") == null ? "" : query.get("symbol");
			for (String symbol : symbols.split(",")) {
				if (symbol.length() == 0) {
					continue;
				}
				String answer;
				synchronized (used) {
					boolean quota = used[0] + used[1] + used[2] < allocation(account);
					if (quota) {
						used[Math.max(0, Math.min(2, type - 1))]++;
						counted.add(account + " " + symbol);
					}
					answer = quota ? "OK" : "NO_QUOTA";
				}
				if (sb.length() > 1) {
					sb.append(',');
				}
				sb.append('"').append(symbol.replace("\"", "")).append("\":{\"response\":\"").append(answer).append("\"}");
			}
			send(exchange, 200, "application/json", sb.append('}').toString());
		} else {
			send(exchange, 404, "text/plain", "no such path " + path);
		}
	}

	/** The quote requests an account may make: an entitled one's, a metered one's quota, or none. */
	private int allocation(String account) {
		return entitled.contains(account) ? ALLOCATION : metered.getOrDefault(account, 0);
	}

	/** Decrypts a hex auth code and splits it at '|'; null when it does not decrypt. */
	private String[] decode(String hex) {
		if (hex == null || hex.length() == 0 || hex.length() % 16 != 0) {
			return null;
		}
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "Blowfish"));
			String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8).trim();
			return text.split("\\|");
		} catch (Exception e) {
			return null;
		}
	}
}
