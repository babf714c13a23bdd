/*
 * Stand-in for the price streaming server that the app's hk.com.lanberel.net.PriceStreamingManager
 * connects to (the address and token come from the trading stand-in's user_setting): the same
 * 4-byte length framing, a LOGIN=<time>-<md5(token+time)> check, and for each product registered
 * with REGISTER=, REGISTER_LE=, REGISTER_DLY= or REQUEST= tab-separated quote updates
 * (exchange, code, type, then field=value) that move over time around the trading stand-in's price
 * for it (ProductTable). Real-time quotes go only to a token of an account the entitlement stand-in
 * entitles, and a REQUEST snapshot only when its meter counted that request; the others get
 * delayed ones. Not part of the app.
 */
package stubs.servers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PriceServer {

	/** Quotes of delayed registrations lag this far behind. */
	static final long DELAY_MS = 15 * 60 * 1000L;

	/** Quote field numbers as PriceStreamingManager names them. */
	static final int LAST = 1;
	static final int NAME = 2;
	static final int PREV_CLOSE = 3;
	static final int OPEN = 4;
	static final int HIGH = 5;
	static final int LOW = 6;
	static final int VOLUME = 7;
	static final int TURNOVER = 8;
	static final int LOT_SIZE = 9;
	static final int TICK = 10;
	static final int BID = 11;
	static final int ASK = 12;
	static final int BID_QTY = 13;
	static final int ASK_QTY = 14;
	static final int TIME = 15;
	static final int BIDS = 18;
	static final int ASKS = 19;
	static final int NAMES = 81;

	final class Connection implements Runnable {
		final Socket socket;
		final OutputStream out;
		volatile boolean loggedIn;
		/** the account whose token logged in */
		volatile String account;
		/** registered "EX:CODE" to whether the quote is delayed */
		final Map<String, Boolean> registered = new LinkedHashMap<String, Boolean>();

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new BufferedOutputStream(socket.getOutputStream());
		}

		@Override
		public void run() {
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				byte[] content;
				while ((content = Frames.read(in)) != null) {
					handle(this, new String(content, StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				// closed
			} finally {
				close();
			}
		}

		void send(String text) {
			try {
				Frames.write(out, text.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			connections.remove(this);
			try {
				socket.close();
			} catch (IOException ignore) {
			}
		}

		synchronized Map<String, Boolean> registrations() {
			return new LinkedHashMap<String, Boolean>(registered);
		}
	}

	private final ProductTable products;
	/** price token to the account it was handed to */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private final CopyOnWriteArrayList<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private ServerSocket serverSocket;
	private ScheduledExecutorService ticker;

	public PriceServer(ProductTable products) {
		this.products = products;
	}

	/** A price token that the trading stand-in handed to a client of the account in its user_setting. */
	public void acceptToken(String token, String account) {
		tokens.put(token, account);
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Connection c = new Connection(serverSocket.accept());
						connections.add(c);
						Thread t = new Thread(c, "stub-price-conn");
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "stub-price-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		ticker = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stub-price-tick");
			t.setDaemon(true);
			return t;
		});
		ticker.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				for (Connection c : connections) {
					if (c.loggedIn) {
						for (Map.Entry<String, Boolean> e : c.registrations().entrySet()) {
							c.send(quote(e.getKey(), e.getValue().booleanValue()));
						}
					}
				}
			}
		}, 2, 2, TimeUnit.SECONDS);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		if (ticker != null) {
			ticker.shutdownNow();
		}
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException ignore) {
		}
		for (Connection c : connections) {
			c.close();
		}
	}

	private void handle(Connection c, String message) {
		int eq = message.indexOf('=');
		if (eq < 0) {
			return;
		}
		String command = message.substring(0, eq);
		String value = message.substring(eq + 1);
		if (command.equals("LOGIN")) {
			c.account = checkLogin(value);
			c.loggedIn = c.account != null;
			if (!c.loggedIn) {
				c.close();
			}
			return;
		}
		if (!c.loggedIn) {
			c.close();
			return;
		}
		if (command.equals("KA")) {
			return;
		}
		if (command.equals("REGISTER") || command.equals("REGISTER_LE") || command.equals("REGISTER_DLY")) {
			// real-time quotes only for a token of an entitled account; the others get delayed ones
			boolean delayed = command.equals("REGISTER_DLY") || !entitled(c);
			synchronized (c) {
				c.registered.put(value, delayed);
			}
			c.send(quote(value, delayed));
		} else if (command.equals("UNREGISTER") || command.equals("UNREGISTER_LE") || command.equals("UNREGISTER_DLY")) {
			boolean delayed = command.equals("UNREGISTER_DLY");
			synchronized (c) {
				if (value.equals("***ALL***")) {
					c.registered.values().removeIf(d -> d.booleanValue() == delayed);
				} else {
					c.registered.remove(value);
				}
			}
		} else if (command.equals("REQUEST")) {
			// REQUEST=<EX:CODE>:<user code>:<usage type>: one snapshot, real-time only when the
			// entitlement stand-in's meter counted this request for the token's account
			String[] parts = value.split(":");
			if (parts.length >= 2) {
				c.send(quote(parts[0] + ":" + parts[1], Stubs.entitlement() == null
						|| !Stubs.entitlement().takeCounted(c.account, parts[1] + ".HK")));
			}
		}
	}

	/** The account of the token the login proves, or null. */
	private String checkLogin(String value) {
		// <yyyyMMdd-HHmmss>-<md5 hex>
		int dash = value.lastIndexOf('-');
		if (dash < 0) {
			return null;
		}
		String time = value.substring(0, dash);
		String digest = value.substring(dash + 1);
		for (Map.Entry<String, String> token : tokens.entrySet()) {
			if (md5Hex(token.getKey() + time).equals(digest)) {
				return token.getValue();
			}
		}
		return null;
	}

	/** Whether the entitlement stand-in entitles the connection's account (only a test's own call does). */
	private static boolean entitled(Connection c) {
		return Stubs.entitlement() != null && Stubs.entitlement().isEntitled(c.account);
	}

	static String md5Hex(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** One quote line for "EX:CODE": tab-separated exchange, code, type and field=value pairs. */
	String quote(String key, boolean delayed) {
		String[] parts = key.split(":", 2);
		String exchange = parts[0];
		String code = parts.length > 1 ? parts[1] : "";
		String type = delayed ? "QUOTE_DLY" : "QUOTE";
		ProductTable.Product p = products.get(exchange, code);
		StringBuilder sb = new StringBuilder();
		sb.append(exchange).append('\t').append(code).append('\t').append(type);
		if (p == null) {
			sb.append('\t').append(LAST).append('=');
			sb.append('\t').append(NAMES).append("=Unknown product|Unknown product|Unknown product");
			return sb.toString();
		}
		long time = System.currentTimeMillis() - (delayed ? DELAY_MS : 0);
		double last = products.price(p, time);
		double prev = products.previousClose(p);
		double[] day = products.dayStats(p);
		double tick = ProductTable.tick(last);
		field(sb, LAST, ProductTable.format(last));
		field(sb, NAME, p.nameEng);
		field(sb, PREV_CLOSE, ProductTable.format(prev));
		field(sb, OPEN, ProductTable.format(day[0]));
		field(sb, HIGH, ProductTable.format(Math.max(day[1], last)));
		field(sb, LOW, ProductTable.format(Math.min(day[2], last)));
		field(sb, VOLUME, String.format(Locale.ENGLISH, "%.0f", day[3]));
		field(sb, TURNOVER, String.format(Locale.ENGLISH, "%.0f", day[3] * last));
		field(sb, LOT_SIZE, String.valueOf(p.lotSize));
		field(sb, TICK, ProductTable.format(tick));
		field(sb, BID, ProductTable.format(last));
		field(sb, ASK, ProductTable.format(last + tick));
		field(sb, BID_QTY, String.valueOf((long) p.lotSize * 10));
		field(sb, ASK_QTY, String.valueOf((long) p.lotSize * 10));
		field(sb, TIME, new java.text.SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new java.util.Date(time)));
		field(sb, BIDS, depth(last - tick, -tick, p.lotSize, 1000));
		field(sb, ASKS, depth(last + 2 * tick, tick, p.lotSize, 2000));
		field(sb, NAMES, p.nameEng + "|" + p.nameBig5 + "|" + p.nameGB);
		return sb.toString();
	}

	private static void field(StringBuilder sb, int number, String value) {
		sb.append('\t').append(number).append('=').append(value);
	}

	/**
	 * The five levels after the best one (BID, ASK), "broker,price,volume" separated by '@', stepping
	 * away from the first price; brokers are numbers.
	 */
	private static String depth(double first, double step, int lot, int broker) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			if (i > 0) {
				sb.append('@');
			}
			double price = Math.round((first + i * step) * 1000.0) / 1000.0;
			sb.append(broker + i * 11).append(',').append(ProductTable.format(price)).append(',')
					.append((long) lot * (10 + 7 * i));
		}
		return sb.toString();
	}
}
