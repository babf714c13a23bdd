/*
 * Stand-in for the trading server that the app's hk.com.lanberel.net.SessionManager and
 * TradeRequests talk to over a socket: 4-byte length-framed XML requests (XMLRequestMessage) and
 * the XML replies that SessionManager parses for each type. It keeps accounts, cash, holdings,
 * orders, cash in/out records, bank accounts, IPO applications and funds in memory for the run;
 * limit orders fill when they cross the stand-in price (ProductTable). Not part of the app.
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
import java.net.SocketException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves the app's trading protocol on a loopback socket. Each accepted connection gets its own
 * thread, which first sends a connection_session_setting and then reads length-framed requests,
 * decrypts them when an encryption key is set (replies may also be gzipped), and dispatches them
 * by type in handle while holding the server lock. Request types outside handle's first switch
 * need a connection that client_auth has signed in and that has passed the client_2nd_auth check,
 * both kept per Connection. Accounts, orders, cash records and IPO applications stay in memory; a
 * scheduled task fills outstanding orders against ProductTable prices every 500 ms and another
 * ends idle sessions every 200 ms. Order and trade notifications are queued under the lock and
 * sent only after the replies to the request that caused them, and start() must run before
 * getPort().
 */
public final class TradingServer {

	// ---------------------------------------------------------------- state

	/** A client account with its passwords, cash, holdings and records. */
	public static final class Account {
		public final String code;
		public final String name;
		String password;
		String secondPassword;      // null: no second password asked
		String email;
		String masterUser = "";
		boolean cmeAgreement4a = false;
		boolean cmeAgreement7 = false;
		final Map<String, Double> cash = new LinkedHashMap<String, Double>();
		final Map<String, Holding> holdings = new LinkedHashMap<String, Holding>();
		final List<Order> orders = new ArrayList<Order>();
		final List<CashRecord> cashRecords = new ArrayList<CashRecord>();
		final List<BankAccount> bankAccounts = new ArrayList<BankAccount>();
		final List<IpoApplication> ipoApplications = new ArrayList<IpoApplication>();
		final List<String> devices = new ArrayList<String>();

		Account(String code, String name, String password, String secondPassword, String email) {
			this.code = code;
			this.name = name;
			this.password = password;
			this.secondPassword = secondPassword;
			this.email = email;
		}

		public synchronized double cash(String ccy) {
			Double value = cash.get(ccy);
			return value == null ? 0 : value.doubleValue();
		}

		public synchronized void setCash(String ccy, double amount) {
			cash.put(ccy, amount);
		}

		public synchronized long holding(String exchange, String code) {
			Holding h = holdings.get(exchange + ":" + code);
			return h == null ? 0 : h.qty;
		}

		public synchronized void setHolding(String exchange, String code, long qty, double avgCost) {
			Holding h = new Holding();
			h.qty = qty;
			h.cost = qty * avgCost;
			holdings.put(exchange + ":" + code, h);
		}

		public synchronized String password() {
			return password;
		}

		public synchronized List<Order> orders() {
			return new ArrayList<Order>(orders);
		}

		public synchronized List<CashRecord> cashRecords() {
			return new ArrayList<CashRecord>(cashRecords);
		}

		public synchronized List<IpoApplication> ipoApplications() {
			return new ArrayList<IpoApplication>(ipoApplications);
		}
	}

	static final class Holding {
		long qty;
		double cost;
	}

	/** An order and its fills. */
	public static final class Order {
		public final String orderNo;
		final Account account;
		final ProductTable.Product product;
		public final String bsFlag;
		final String orderType;
		final String validity;
		final String expiryDate;
		final String conditionCode;
		final String triggerPrice;
		final String t1Session;
		final String inputChannel;
		final String createTime;
		double price;
		long qty;
		long execQty;
		double execAmt;
		String status = "NEW";
		String lastAction = "Add";
		String holdReleaseCondition;
		String updatedTime;
		final List<String[]> trades = new ArrayList<String[]>(); // id, qty, price, time

		Order(String orderNo, Account account, ProductTable.Product product, String bsFlag, String orderType,
				double price, long qty, String validity, String expiryDate, String conditionCode, String triggerPrice,
				String t1Session, String inputChannel) {
			this.orderNo = orderNo;
			this.account = account;
			this.product = product;
			this.bsFlag = bsFlag;
			this.orderType = orderType;
			this.price = price;
			this.qty = qty;
			this.validity = validity;
			this.expiryDate = expiryDate;
			this.conditionCode = conditionCode;
			this.triggerPrice = triggerPrice;
			this.t1Session = t1Session;
			this.inputChannel = inputChannel;
			this.createTime = now();
			this.updatedTime = createTime;
		}

		public synchronized String status() {
			return status;
		}

		public synchronized long execQty() {
			return execQty;
		}

		boolean isOutstanding() {
			return status.equals("NEW") || status.equals("PEX") || status.equals("WA");
		}

		/**
		 * Whether the price has reached the trigger of a condition order: UT at or above, DT at or
		 * below, SL and OCO against the order (a sell at or below, a buy at or above).
		 */
		boolean triggered(double market) {
			double trigger;
			try {
				trigger = Double.parseDouble(triggerPrice);
			} catch (Exception e) {
				return true;
			}
			if ("UT".equals(conditionCode)) {
				return market >= trigger - 1e-9;
			}
			if ("DT".equals(conditionCode)) {
				return market <= trigger + 1e-9;
			}
			return bsFlag.equals("S") ? market <= trigger + 1e-9 : market >= trigger - 1e-9;
		}

		long outstanding() {
			return isOutstanding() ? qty - execQty : 0;
		}

		boolean isMarket() {
			return "M".equals(orderType);
		}
	}

	/** A deposit (positive amount) or withdrawal (negative amount). */
	public static final class CashRecord {
		final String id;
		final String ccy;
		final double amount;
		final String remark;
		final String bankCode;
		final String bankAcc;
		final String createTime;
		final String date;
		final String status;

		CashRecord(String id, String ccy, double amount, String remark, String bankCode, String bankAcc, String status) {
			this.id = id;
			this.ccy = ccy;
			this.amount = amount;
			this.remark = remark;
			this.bankCode = bankCode;
			this.bankAcc = bankAcc;
			this.status = status;
			this.createTime = now();
			this.date = createTime.substring(0, 10);
		}
	}

	static final class BankAccount {
		final String id;
		final String ccy;
		final String bankCode;
		final String bankName;
		final String bankAcc;

		BankAccount(String id, String ccy, String bankCode, String bankName, String bankAcc) {
			this.id = id;
			this.ccy = ccy;
			this.bankCode = bankCode;
			this.bankName = bankName;
			this.bankAcc = bankAcc;
		}
	}

	static final class Ipo {
		final String id;
		final String exchange;
		final String code;
		final String name;
		final double lowPrice;
		final double highPrice;
		final int lotSize;
		final String startTime;
		final String closeTime;

		Ipo(String id, String exchange, String code, String name, double lowPrice, double highPrice, int lotSize,
				String startTime, String closeTime) {
			this.id = id;
			this.exchange = exchange;
			this.code = code;
			this.name = name;
			this.lowPrice = lowPrice;
			this.highPrice = highPrice;
			this.lotSize = lotSize;
			this.startTime = startTime;
			this.closeTime = closeTime;
		}

		double amountFor(long qty) {
			// the highest offer price plus 1 % brokerage, 0.0027 % levy and 0.005 % trading fee
			return Math.round(qty * highPrice * 1.010077 * 100.0) / 100.0;
		}
	}

	/** A client's IPO application. */
	public static final class IpoApplication {
		final String id;
		final Ipo ipo;
		final long qty;
		final double amount;
		final double loanRatio;
		final double loanAmount;
		final double interest;
		final double charge;
		final String createTime;

		IpoApplication(String id, Ipo ipo, long qty, double amount, double loanRatio, double loanAmount, double interest,
				double charge) {
			this.id = id;
			this.ipo = ipo;
			this.qty = qty;
			this.amount = amount;
			this.loanRatio = loanRatio;
			this.loanAmount = loanAmount;
			this.interest = interest;
			this.charge = charge;
			this.createTime = now();
		}

		public String productCode() {
			return ipo.code;
		}

		/** Cash taken from the account: the part not lent, plus charge and interest. */
		double cashUsed() {
			return amount - loanAmount + charge + interest;
		}
	}

	static final class Fund {
		final String productId;
		final String houseId;
		final String name;
		final String ccy;
		final double nav;
		final String dividendClass;

		Fund(String productId, String houseId, String name, String ccy, double nav, String dividendClass) {
			this.productId = productId;
			this.houseId = houseId;
			this.name = name;
			this.ccy = ccy;
			this.nav = nav;
			this.dividendClass = dividendClass;
		}
	}

	/** One client connection. */
	final class Connection implements Runnable {
		final Socket socket;
		final OutputStream out;
		volatile Account account;
		volatile boolean secondAuthPassed;
		volatile String randomCode;
		volatile String pinHint;
		volatile String sessionId;
		volatile long lastRequest = System.currentTimeMillis();

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new BufferedOutputStream(socket.getOutputStream());
		}

		void send(Xml.Writer reply) {
			try {
				Frames.write(out, encode(reply.bytes()));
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

		@Override
		public void run() {
			try {
				InputStream in = new BufferedInputStream(socket.getInputStream());
				send(sessionSetting(null));
				byte[] content;
				while ((content = Frames.read(in)) != null) {
					Xml.Request request = Xml.parse(decode(content));
					if (request == null) {
						continue;
					}
					lastRequest = System.currentTimeMillis();
					List<Xml.Writer> replies = new ArrayList<Xml.Writer>();
					List<Object[]> notices;
					synchronized (TradingServer.this) {
						handle(this, request, replies);
						notices = takeNotifications();
					}
					for (Xml.Writer reply : replies) {
						send(reply);
					}
					sendAll(notices);
				}
			} catch (IOException e) {
				// the app closed the connection
			} finally {
				close();
			}
		}
	}

	// ---------------------------------------------------------------- server

	private final ProductTable products;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Account> sessions = new LinkedHashMap<String, Account>();
	private final List<Ipo> ipos = new ArrayList<Ipo>();
	private final List<Fund> funds = new ArrayList<Fund>();
	private final Map<String, String> fundHouses = new LinkedHashMap<String, String>();
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private final List<Object[]> notifications = new ArrayList<Object[]>();
	private final List<Socket> otherDevices = new CopyOnWriteArrayList<Socket>();
	private final SecureRandom random = new SecureRandom();
	private ServerSocket serverSocket;
	private ScheduledExecutorService matcher;
	private int nextOrderNo = 1001;
	private int nextTradeId = 5001;
	private int nextCashId = 301;
	private int nextIpoAppId = 71;
	private String priceHost = "127.0.0.1";
	private int pricePort = 0;
	private PriceServer priceServer;
	private String webBase = "";
	private String entitlementLogin;
	private String encryptionKey;
	private boolean compress;
	private String meterKey = "";
	private volatile long idleTimeoutMs = 5 * 60 * 1000;

	public TradingServer(ProductTable products) {
		this.products = products;

		Account demo = addAccount("DEMO01", "Demo Client One", "pass1234", null, "demo01@example.com");
		demo.setCash("HKD", 1000000);
		demo.setCash("USD", 20000);
		demo.setCash("CNY", 50000);
		demo.setHolding("HKEX", "00700", 1000, 350.00);
		demo.setHolding("HKEX", "00005", 2000, 58.00);
		demo.bankAccounts.add(new BankAccount("1", "HKD", "004", "Harbour Savings Bank", "123-456789-001"));
		demo.bankAccounts.add(new BankAccount("2", "USD", "004", "Harbour Savings Bank", "123-456789-838"));

		Account second = addAccount("DEMO02", "Demo Client Two", "pass1234", "24681357", "demo02@example.com");
		second.setCash("HKD", 300000);
		second.setHolding("HKEX", "00941", 5000, 66.00);
		second.bankAccounts.add(new BankAccount("3", "HKD", "012", "Lantern Bank", "888-000111-222"));

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		long dayMs = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		ipos.add(new Ipo("IPO1", "HKEX", "06999", "New Dawn Robotics", 7.10, 7.80, 500,
				day.format(new Date(now - 2 * dayMs)) + " 09:00:00", day.format(new Date(now + 5 * dayMs)) + " 12:00:00"));
		ipos.add(new Ipo("IPO2", "HKEX", "02999", "Orchid Biotech", 21.00, 23.50, 200,
				day.format(new Date(now - 1 * dayMs)) + " 09:00:00", day.format(new Date(now + 3 * dayMs)) + " 12:00:00"));

		fundHouses.put("FH1", "Harbour Asset Management");
		fundHouses.put("FH2", "Lantern Global Investors");
		funds.add(new Fund("F0001", "FH1", "Harbour Asia Equity Fund", "HKD", 12.34, "A"));
		funds.add(new Fund("F0002", "FH1", "Harbour Bond Income Fund", "USD", 9.87, "R"));
		funds.add(new Fund("F0003", "FH2", "Lantern World Growth Fund", "USD", 25.10, "C"));
	}

	/** Adds an account (for tests); secondPassword null means none is asked. */
	public synchronized Account addAccount(String code, String name, String password, String secondPassword,
			String email) {
		Account account = new Account(code, name, password, secondPassword, email);
		accounts.put(code, account);
		return account;
	}

	public synchronized Account account(String code) {
		return accounts.get(code);
	}

	/** Where the app is told to find the price streaming stand-in (user_setting). */
	public synchronized void setPriceServer(PriceServer priceServer, String host, int port) {
		this.priceServer = priceServer;
		this.priceHost = host;
		this.pricePort = port;
	}

	/**
	 * The entitlement stand-in: its DZHI login address (md_iv_conn_info) and the key the app
	 * encrypts its auth codes with (QuoteMeterSecretKey).
	 */
	public synchronized void setEntitlement(String loginAddress, String secretKey) {
		this.entitlementLogin = loginAddress;
		this.meterKey = secretKey;
	}

	/**
	 * Encrypts the connection as the app does when SessionManager has an encryption key (Blowfish,
	 * ECB, no padding, content padded with spaces to 8 bytes); null for plain bytes, as in the app's
	 * production settings.
	 */
	public synchronized void setEncryptionKey(String key) {
		this.encryptionKey = key;
	}

	/** Gzips the replies, as the app reads them with ExtendedApplication.enableFeatureH on. */
	public synchronized void setCompression(boolean compress) {
		this.compress = compress;
	}

	private byte[] encode(byte[] content) throws IOException {
		String key;
		boolean gzip;
		synchronized (this) {
			key = encryptionKey;
			gzip = compress;
		}
		if (gzip) {
			java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
			try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(zipped)) {
				out.write(content);
			}
			content = zipped.toByteArray();
		}
		return encrypt(key, content);
	}

	private static byte[] encrypt(String key, byte[] content) throws IOException {
		if (key == null) {
			return content;
		}
		byte[] padded = java.util.Arrays.copyOf(content, (content.length + 7) / 8 * 8);
		java.util.Arrays.fill(padded, content.length, padded.length, (byte) ' ');
		return blowfish(javax.crypto.Cipher.ENCRYPT_MODE, key, padded);
	}

	private byte[] decode(byte[] content) throws IOException {
		String key;
		synchronized (this) {
			key = encryptionKey;
		}
		if (key == null || content.length % 8 != 0) {
			return content;
		}
		byte[] plain = blowfish(javax.crypto.Cipher.DECRYPT_MODE, key, content);
		int end = plain.length;
		while (end > 0 && plain[end - 1] == ' ') {
			end--;
		}
		return java.util.Arrays.copyOf(plain, end);
	}

	private static byte[] blowfish(int mode, String key, byte[] data) throws IOException {
		try {
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(mode, new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "Blowfish"));
			return cipher.doFinal(data);
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** How long a signed-in connection may send nothing (keep-alive included) before its session ends. */
	public void setIdleTimeout(long ms) {
		this.idleTimeoutMs = ms;
	}

	/** The base address of the web pages stand-in, for the page links user_setting and IPOs carry. */
	public synchronized void setWebBase(String webBase) {
		this.webBase = webBase;
	}

	public synchronized void start() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "stub-trading-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		matcher = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stub-trading-match");
			t.setDaemon(true);
			return t;
		});
		matcher.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				matchAll();
			}
		}, 500, 500, TimeUnit.MILLISECONDS);
		matcher.scheduleWithFixedDelay(this::expireIdleSessions, 200, 200, TimeUnit.MILLISECONDS);
	}

	/** Ends the session of each signed-in connection idle for longer than the idle time, as a server does. */
	private void expireIdleSessions() {
		for (Connection c : connections) {
			if (c.account != null && System.currentTimeMillis() - c.lastRequest > idleTimeoutMs) {
				synchronized (this) {
					sessions.remove(c.sessionId);
					c.account = null;
					c.secondAuthPassed = false;
				}
				c.send(new Xml.Writer("force_logout_notification", null).el("status", "10002")
						.el("message_prompt", "Session expired. Please log in again."));
			}
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			if (matcher != null) {
				matcher.shutdownNow();
			}
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException ignore) {
		}
		for (Connection c : connections) {
			c.close();
		}
		for (Socket socket : otherDevices) {
			try {
				socket.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * Logs an account in from a second client (another device): a real connection to this server
	 * that sends the app's client_auth request, so the app's own session gets the duplicate-login
	 * notification. Gives the reply type; the connection stays open until stop().
	 */
	public String loginElsewhere(String code, String password) throws IOException {
		Socket socket = new Socket("127.0.0.1", getPort());
		otherDevices.add(socket);
		socket.setSoTimeout(10000);
		InputStream in = new BufferedInputStream(socket.getInputStream());
		OutputStream out = new BufferedOutputStream(socket.getOutputStream());
		Frames.read(in); // connection_session_setting
		String request = "<message language=\"en\" type=\"client_auth\" msgnum=\"other_device\"><type>INTERNET</type>"
				+ "<client_acc_code>" + Xml.escape(code) + "</client_acc_code><pwd>" + Xml.escape(password)
				+ "</pwd></message>";
		String key;
		synchronized (this) {
			key = encryptionKey;
		}
		Frames.write(out, encrypt(key, request.getBytes("UTF-8")));
		while (true) {
			byte[] reply = Frames.read(in);
			if (reply == null) {
				return null;
			}
			reply = decode(reply);
			if (reply.length > 2 && reply[0] == (byte) 0x1f && reply[1] == (byte) 0x8b) {
				reply = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(reply)).readAllBytes();
			}
			String text = new String(reply, "UTF-8");
			if (text.contains("type=\"client_auth_response\"")) {
				return "client_auth_response";
			}
			if (text.contains("type=\"response\"")) {
				return "response";
			}
		}
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				Connection connection = new Connection(socket);
				connections.add(connection);
				Thread t = new Thread(connection, "stub-trading-conn");
				t.setDaemon(true);
				t.start();
			} catch (SocketException closed) {
				return;
			} catch (IOException e) {
				return;
			}
		}
	}

	// ---------------------------------------------------------------- requests

	private void handle(Connection c, Xml.Request r, List<Xml.Writer> replies) {
		String type = r.type == null ? "" : r.type;
		switch (type) {
		case "login":
			replies.add(sessionSetting(r.msgnum));
			return;
		case "keep_alive":
			replies.add(new Xml.Writer("keep_alive_response", r.msgnum).el("status", "0"));
			return;
		case "client_auth":
			clientAuth(c, r, replies);
			return;
		case "client_2nd_auth":
			client2ndAuth(c, r, replies);
			return;
		case "reset_pwd":
			resetPassword(r, replies);
			return;
		case "ccy_enq":
			replies.add(currencies(r));
			return;
		case "exchange_master":
			replies.add(exchangeMaster(r));
			return;
		case "product_master":
			replies.add(productMaster(r));
			return;
		case "product_enq":
			replies.add(productSearch(r));
			return;
		case "product_expiry_enq":
			replies.add(productExpiry(r));
			return;
		case "pg_list":
			replies.add(productGroups("pg_list_response", r));
			return;
		case "bank_master":
			replies.add(bankMaster(r));
			if (c.account != null) {
				replies.add(clientBankAccounts(c.account, r));
			}
			return;
		case "ipo_master":
			replies.add(ipoMaster(r));
			return;
		case "fundhouse_enq":
			replies.add(fundHouses(r));
			return;
		case "fund_enq":
			replies.add(fundList(r));
			return;
		case "price_quote_info_enq":
			replies.add(priceQuoteInfo(c, r));
			return;
		default:
			break;
		}

		// everything below needs a signed-in account that has passed its second password
		Account account = c.account;
		if (account == null) {
			replies.add(error(r, "Please log in first.", "Error.NotLoggedIn"));
			return;
		}
		if (!c.secondAuthPassed) {
			replies.add(error(r, "Please enter your second password first.", "Error.SecondAuthRequired"));
			return;
		}
		switch (type) {
		case "chg_pwd":
			changePassword(account, r, replies);
			break;
		case "chg_2nd_pwd":
			account.secondPassword = r.get("new_pwd");
			replies.add(ok(r, "Second password changed."));
			break;
		case "user_cme_info_enq":
			replies.add(cmeInfo(account, r));
			break;
		case "user_cme_agreement_update":
			if ("4A".equalsIgnoreCase(r.get("agreement_code", ""))) {
				account.cmeAgreement4a = true;
			} else {
				account.cmeAgreement7 = true;
			}
			replies.add(ok(r, null));
			break;
		case "pg_list_tradable":
			replies.add(productGroups("pg_list_tradable_response", r));
			break;
		case "portfolio":
			replies.add(portfolio(account, r));
			break;
		case "order_action:Add":
			addOrder(account, r, replies);
			break;
		case "order_action:Update":
			updateOrder(account, r, replies);
			break;
		case "order_action:Cancel":
			cancelOrder(account, r, replies);
			break;
		case "mobile_order_action:CancelAllCacc":
			cancelAll(account, r, replies);
			break;
		case "client_order":
			replies.add(orderList("client_order_response", account, r, false));
			break;
		case "os_order":
			replies.add(orderList("os_order_response", account, r, true));
			break;
		case "cash_in":
			cashIn(account, r, replies);
			break;
		case "cash_out":
			cashOut(account, r, replies);
			break;
		case "cash_io":
			replies.add(cashRecords(account, r));
			break;
		case "ipo_enq":
			replies.add(ipoApplications(account, r));
			break;
		case "ipo_add":
			ipoAdd(account, r, replies);
			break;
		case "ipo_cancel":
			ipoCancel(account, r, replies);
			break;
		case "device_register":
		case "device_check_register":
		case "device_unregister":
		case "device_client_auth":
			device(account, type, r, replies);
			break;
		case "managed_client_acc_enq":
			replies.add(managedAccounts(r));
			break;
		default:
			replies.add(error(r, "Unknown request type " + type + ".", "Error.UnknownRequest"));
			break;
		}
	}

	private Xml.Writer sessionSetting(String msgnum) {
		return new Xml.Writer("connection_session_setting", msgnum).el("status", "0").el("SiteID", "STUB")
				.el("ConnectionKey", Long.toHexString(random.nextLong()));
	}

	private static Xml.Writer ok(Xml.Request r, String prompt) {
		return new Xml.Writer("response", r.msgnum).el("status", "0").el("message_prompt", prompt);
	}

	private static Xml.Writer error(Xml.Request r, String text, String code) {
		return new Xml.Writer("response", r.msgnum).el("status", "1").el("error", text).el("errorCode", code);
	}

	// ---------------------------------------------------------------- login

	private void clientAuth(Connection c, Xml.Request r, List<Xml.Writer> replies) {
		final Account account;
		String session = r.get("session_id");
		if (session != null && session.length() > 0 && r.get("pwd") == null) {
			Account bySession = sessions.get(session);
			if (bySession == null) {
				replies.add(error(r, "Your session has expired. Please log in again.", "Error.InvalidSession"));
				return;
			}
			account = bySession;
		} else {
			String code = r.get("client_acc_code", "").toUpperCase(Locale.ENGLISH);
			Account byCode = accounts.get(code);
			if (byCode == null || !byCode.password.equals(r.get("pwd", ""))) {
				replies.add(error(r, "Invalid user or password.", "Error.InvalidUserOrPassword"));
				return;
			}
			account = byCode;
			// a new login ends the account's earlier sessions
			sessions.values().removeIf(a -> a == account);
			session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			sessions.put(session, account);
		}

		// a second login of the same account tells the connection signed in before
		for (Connection other : connections) {
			if (other != c && other.account == account) {
				other.send(new Xml.Writer("duplicate_login_notification", null).el("status", "0")
						.el("client_acc_id", account.code));
				other.account = null;
				other.secondAuthPassed = false;
			}
		}

		boolean bySession = r.get("pwd") == null;
		c.account = account;
		c.sessionId = session;
		c.secondAuthPassed = account.secondPassword == null || bySession;
		c.randomCode = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
		// the app asks for three characters of the eight-character second password: the hint's
		// characters 1 and 3 pick two of the first six (ascending), character 5 the last (1) or
		// the one before it (2)
		int first = 1 + random.nextInt(5);
		int second = first + 1 + random.nextInt(6 - first);
		c.pinHint = "P" + first + "P" + second + "P" + (1 + random.nextInt(2));

		String priceToken = Long.toHexString(random.nextLong());
		if (priceServer != null) {
			priceServer.acceptToken(priceToken, account.code);
		}
		replies.add(userSetting(c, r, session, priceToken));

		Xml.Writer w = new Xml.Writer("client_auth_response", r.msgnum).el("status", "0")
				.el("client_acc_code", account.code).el("client_acc_name", account.name).el("client_acc_type", "C")
				.el("master_user", account.masterUser).el("enable_internet_trading", "Y")
				.el("enable_mobile_trading", "Y").el("pwd_expiry_date", "2099-12-31").el("alert_change_pwd", "N")
				.el("force_change_pwd", "N").el("price_entitlement", "HKEX|" + (entitled(account) ? "R" : "S") + "|HKEX|" + account.code + "|M")
				.el("last_login_time", now()).el("random_code", c.randomCode)
				.el("two_factor_mode", c.secondAuthPassed ? "N" : "P")
				.el("second_pwd_hints", account.secondPassword == null ? "" : c.pinHint)
				.el("restrict_activation_setup", "False");
		replies.add(w);
	}

	private Xml.Writer userSetting(Connection c, Xml.Request r, String session, String priceToken) {
		return new Xml.Writer("user_setting", r.msgnum).el("status", "0").el("SessionID", session)
				.el("APPMode", "Securities").el("DefaultExchange", "HKEX").el("PriceAPIHost", priceHost)
				.el("PriceAPIPort", String.valueOf(pricePort)).el("PriceToken", priceToken).el("IsFullVersion", entitled(c.account) ? "Y" : "N")
				.el("AutoCompleteSearchEnabled", "Y").el("DZHSSOEnabled", entitled(c.account) || metered(c.account) ? "Y" : "N").el("MobileIPOApp", "Y")
				.el("MobileFundDeposit", "Y").el("MobileFundWithdraw", "Y").el("IndexBarDisabled", "N")
				.el("PriceConnectionErrorPromptEnabled", "N").el("OrderExpiryDateOffset", "30")
				.el("DefaultComfirmationTimeout", "-1").el("indexes_table", "hk,china,global")
				.el("hk_indexes_code", "HSI,HSCEI").el("china_indexes_code", "SSEC").el("world_indexes_code", "WLD")
				.el("is_hk_indexes_realtime", entitled(c.account) ? "Y" : "N").el("is_china_indexes_realtime", "N")
				.el("is_world_indexes_realtime", "N").el("indexbar_refresh_time_interval", "15")
				.el("indexbar_animating_interval", "5")
				.el("UrlMobileDisclaimerEng", webBase + "/disclaimer?lang=en")
				.el("UrlMobileDisclaimerBig5", webBase + "/disclaimer?lang=tc")
				.el("UrlMobileDisclaimerGB", webBase + "/disclaimer?lang=sc")
				.el("MobileIPODisclaimerEng", webBase + "/ipo-disclaimer?lang=en")
				.el("MobileIPODisclaimerBig5", webBase + "/ipo-disclaimer?lang=tc")
				.el("MobileIPODisclaimerGB", webBase + "/ipo-disclaimer?lang=sc")
				.el("UrlMobileCMEAgreement4AEng", webBase + "/agreement?code=4A&lang=en")
				.el("UrlMobileCMEAgreement7Eng", webBase + "/agreement?code=7&lang=en")
				.el("UrlMobileChartServerHost", webBase).el("QuoteMeterSiteCode", c.account.code)
				.el("QuoteMeterSecretKey", meterKey).el("QuoteMeterDateTime", now());
	}

	/**
	 * Real-time HKEX prices, the full version, real-time HK indexes and market-data single sign-on
	 * are offered to accounts with a market-data subscription: those the entitlement stand-in
	 * entitles (which only a test's own call does). The others get a metered snapshot licence and
	 * delayed quotes.
	 */
	private static boolean entitled(Account account) {
		return account != null && Stubs.entitlement() != null && Stubs.entitlement().isEntitled(account.code);
	}

	/** A metered subscription (only a test's own call gives one) also signs on, for its counted snapshots. */
	private static boolean metered(Account account) {
		return account != null && Stubs.entitlement() != null && Stubs.entitlement().isMetered(account.code);
	}

	/** The market-data access method: the entitlement stand-in's login and this session's prices. */
	private Xml.Writer priceQuoteInfo(Connection c, Xml.Request r) {
		Xml.Writer w = new Xml.Writer("price_quote_info_enq_response", r.msgnum).el("status", "0")
				.open("iv_access_methods");
		Account account = c.account;
		if (account != null && entitlementLogin != null) {
			String priceToken = Long.toHexString(random.nextLong());
			if (priceServer != null) {
				priceServer.acceptToken(priceToken, account.code);
			}
			w.open("method").el("md_ivcode", "DZHI").el("md_exchange_code", "HKEX").el("md_login", account.code)
					.el("md_password", account.code.toLowerCase(Locale.ENGLISH)).el("md_brokername", "STUB")
					.el("md_brokercode", account.code).el("md_gts_acc", account.code).el("md_offset_time", "0")
					.el("md_iv_conn_info", entitlementLogin)
					.el("md_mob_conn_info", "mpricehost=" + priceHost + ",mpriceport=" + pricePort + ",mpricetoken=" + priceToken)
					.close();
		}
		return w.close();
	}

	private void client2ndAuth(Connection c, Xml.Request r, List<Xml.Writer> replies) {
		Account account = c.account;
		if (account == null) {
			replies.add(new Xml.Writer("client_2nd_auth_response", r.msgnum).el("status", "1")
					.el("error", "Please log in first.").el("errorCode", "Error.NotLoggedIn"));
			return;
		}
		String expected = (c.randomCode == null ? "" : c.randomCode) + pinAnswer(account.secondPassword, c.pinHint);
		if (expected.equals(r.get("token", ""))) {
			c.secondAuthPassed = true;
			replies.add(new Xml.Writer("client_2nd_auth_response", r.msgnum).el("status", "0")
					.el("client_acc_code", account.code).el("auth_result", "Y"));
		} else {
			replies.add(new Xml.Writer("client_2nd_auth_response", r.msgnum).el("status", "1")
					.el("error", "Invalid second password.").el("errorCode", "Error.Invalid2ndPassword")
					.el("client_acc_code", account.code).el("auth_result", "N"));
		}
	}

	/** The characters of the second password that the hint asks for, in the app's order. */
	static String pinAnswer(String secondPassword, String hint) {
		if (secondPassword == null || hint == null || hint.length() < 6 || secondPassword.length() < 8) {
			return secondPassword == null ? "" : secondPassword;
		}
		int first = hint.charAt(1) - '1';
		int second = hint.charAt(3) - '1';
		int last = 8 - (hint.charAt(5) - '0');
		return "" + secondPassword.charAt(first) + secondPassword.charAt(second) + secondPassword.charAt(last);
	}

	private void changePassword(Account account, Xml.Request r, List<Xml.Writer> replies) {
		String newPassword = r.get("new_pwd", "");
		if (!account.password.equals(r.get("old_pwd", ""))) {
			replies.add(error(r, "The old password is wrong.", "Error.InvalidOldPassword"));
		} else if (newPassword.length() < 6) {
			replies.add(error(r, "The new password must have at least 6 characters.", "Error.InvalidNewPassword"));
		} else {
			account.password = newPassword;
			replies.add(ok(r, "Your password has been changed."));
		}
	}

	private void resetPassword(Xml.Request r, List<Xml.Writer> replies) {
		Account account = accounts.get(r.get("login_id", "").toUpperCase(Locale.ENGLISH));
		if (account == null || account.email == null || !account.email.equalsIgnoreCase(r.get("email", ""))) {
			replies.add(error(r, "The login name and e-mail address do not match our records.",
					"Error.InvalidUserOrEmail"));
			return;
		}
		account.password = String.format(Locale.ENGLISH, "%08d", random.nextInt(100000000));
		replies.add(ok(r, "A new password has been sent to " + account.email + "."));
	}

	// ---------------------------------------------------------------- reference data

	private static final String[][] CURRENCIES = { { "HKD", "Y", "1" }, { "USD", "N", "7.8" }, { "CNY", "N", "1.08" } };

	static double rate(String ccy) {
		for (String[] c : CURRENCIES) {
			if (c[0].equals(ccy)) {
				return Double.parseDouble(c[2]);
			}
		}
		return 1;
	}

	private Xml.Writer currencies(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("ccy_enq_response", r.msgnum).el("status", "0");
		for (String[] c : CURRENCIES) {
			double rate = Double.parseDouble(c[2]);
			w.open("currency").el("ccy", c[0]).el("base_ccy", c[1]).el("rate", c[2])
					.el("bid_rate", ProductTable.format(rate * 0.999)).el("ask_rate", ProductTable.format(rate * 1.001))
					.close();
		}
		return w;
	}

	private Xml.Writer exchangeMaster(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("exchange_master_response", r.msgnum).el("status", "0");
		String[][] exchanges = { { "HKEX", "Hong Kong", "HKD" }, { "SHA", "Shanghai Connect", "CNY" } };
		for (String[] e : exchanges) {
			w.open("exchange").el("exchange_code", e[0]).el("exchange_name", e[1]).el("ccy", e[2])
					.el("internet_enabled", "Y").open("ordertypes");
			String[][] types = { { "L", "Limit", "Y" }, { "E", "Enhanced Limit", "N" }, { "M", "Market", "N" } };
			for (String[] t : types) {
				w.open("order_type").el("ordertype", t[0]).el("name", t[1]).el("internet_enabled", "Y")
						.el("default_order_type", t[2]).close();
			}
			w.close().close();
		}
		return w;
	}

	private static int language(Xml.Request r) {
		String lang = r.language == null ? "" : r.language.toLowerCase(Locale.ENGLISH);
		if (lang.contains("tw") || lang.contains("hk") || lang.contains("big5") || lang.contains("hant")) {
			return 2;
		}
		if (lang.contains("cn") || lang.contains("gb") || lang.contains("hans")) {
			return 3;
		}
		return 1;
	}

	private void product(Xml.Writer w, String element, ProductTable.Product p, Xml.Request r) {
		w.open(element).el("exchange_code", p.exchange).el("product_code", p.code)
				.el("product_name", p.name(language(r))).el("name", p.name(language(r))).el("ccy", p.ccy)
				.el("lot_size", p.lotSize).el("product_type", p.type).el("product_group", p.type)
				.el("price", ProductTable.format(products.price(p))).close();
	}

	private Xml.Writer productMaster(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("product_master_response", r.msgnum).el("status", "0").open("products");
		for (ProductTable.Product p : products.search("", r.get("exchange_code"))) {
			if (!p.type.equals("IDX")) {
				product(w, "product", p, r);
			}
		}
		return w.close();
	}

	private Xml.Writer productSearch(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("product_enq_response", r.msgnum).el("status", "0")
				.el("exchange_code", r.get("exchange_code")).el("search_keyword", r.get("search_keyword"));
		for (ProductTable.Product p : products.search(r.get("search_keyword"), r.get("exchange_code"))) {
			if (!p.type.equals("IDX")) {
				product(w, "product", p, r);
			}
		}
		return w;
	}

	/** The products of the list that are no longer listed, so the app drops them from its watch list. */
	private Xml.Writer productExpiry(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("product_expiry_enq_response", r.msgnum).el("status", "0");
		for (String id : r.get("product_ids", "").split(",")) {
			String[] parts = id.split(":");
			if (parts.length == 2 && products.get(parts[0], parts[1]) == null) {
				w.open("product").el("exchange_code", parts[0]).el("product_code", parts[1]).close();
			}
		}
		return w;
	}

	private Xml.Writer productGroups(String type, Xml.Request r) {
		Xml.Writer w = new Xml.Writer(type, r.msgnum).el("status", "0");
		if (type.equals("pg_list_tradable_response")) {
			w.open("pg").el("exchange_code", "HKEX").el("pg_code", "(all)").el("eng_name", "All").el("big5_name", "全部")
					.el("gb_name", "全部").close();
			w.open("pg").el("exchange_code", "SHA").el("pg_code", "(all)").el("eng_name", "All").el("big5_name", "全部")
					.el("gb_name", "全部").close();
		} else {
			String[][] groups = { { "STK", "Stocks", "股票", "股票" }, { "WRT", "Warrants", "認股證", "认股证" },
					{ "CBBC", "Callable Bull/Bear Contracts", "牛熊證", "牛熊证" } };
			for (String[] g : groups) {
				w.open("pg").el("exchange_code", "HKEX").el("pg_code", g[0]).el("eng_name", g[1]).el("big5_name", g[2])
						.el("gb_name", g[3]).close();
			}
		}
		return w;
	}

	private Xml.Writer bankMaster(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("bank_master_response", r.msgnum).el("status", "0");
		String[][] banks = { { "HKD", "004", "Harbour Savings Bank", "500-100200-001" },
				{ "USD", "004", "Harbour Savings Bank", "500-100200-838" },
				{ "HKD", "012", "Lantern Bank", "012-7788990-11" } };
		for (String[] b : banks) {
			w.open("bank").el("ccy", b[0]).el("bank_code", b[1]).el("bank_name", b[2]).el("bank_acc", b[3]).close();
		}
		return w;
	}

	private Xml.Writer clientBankAccounts(Account account, Xml.Request r) {
		Xml.Writer w = new Xml.Writer("client_bank_acc_response", r.msgnum).el("status", "0").open("bank_accs");
		for (BankAccount b : account.bankAccounts) {
			w.open("bank_acc").el("bank_acc_id", b.id).el("ccy", b.ccy).el("payee_bank_code", b.bankCode)
					.el("payee_bank_name", b.bankName).el("payee_bank_acc", b.bankAcc).close();
		}
		return w.close();
	}

	private Xml.Writer cmeInfo(Account account, Xml.Request r) {
		return new Xml.Writer("user_cme_info_enq_response", r.msgnum).el("status", "0")
				.el("agreement_4a", account.cmeAgreement4a ? "Y" : "N").el("agreement_7", account.cmeAgreement7 ? "Y" : "N")
				.open("group").el("exchange_code", "CME").el("product_group", "*")
				.el("enabled", account.cmeAgreement4a && account.cmeAgreement7 ? "Y" : "N").close();
	}

	private Xml.Writer managedAccounts(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("managed_client_acc_enq_response", r.msgnum).el("status", "0")
				.el("search_keyword", r.get("search_keyword"));
		String keyword = r.get("search_keyword", "").toUpperCase(Locale.ENGLISH);
		for (Account a : accounts.values()) {
			if (a.code.contains(keyword) || a.name.toUpperCase(Locale.ENGLISH).contains(keyword)) {
				w.open("item").el("id", a.code).el("value", a.name).el("code", a.code).close();
			}
		}
		return w;
	}

	private void device(Account account, String type, Xml.Request r, List<Xml.Writer> replies) {
		String device = r.get("site_device_id", r.get("device_id", ""));
		if (type.equals("device_register") && !account.devices.contains(device)) {
			account.devices.add(device);
		} else if (type.equals("device_unregister")) {
			account.devices.remove(device);
		}
		replies.add(new Xml.Writer(type + "_response", r.msgnum).el("status", "0")
				.el("registered", account.devices.contains(device) ? "Y" : "N").el("client_acc_code", account.code));
	}

	// ---------------------------------------------------------------- portfolio

	private double reservedCash(Account account, String ccy, Order except) {
		double reserved = 0;
		for (Order o : account.orders) {
			if (o != except && o.isOutstanding() && o.bsFlag.equals("B") && o.product.ccy.equals(ccy)) {
				reserved += o.outstanding() * (o.isMarket() ? products.price(o.product) : o.price);
			}
		}
		return reserved;
	}

	private long reservedQty(Account account, ProductTable.Product p, Order except) {
		long reserved = 0;
		for (Order o : account.orders) {
			if (o != except && o.isOutstanding() && o.bsFlag.equals("S") && o.product == p) {
				reserved += o.outstanding();
			}
		}
		return reserved;
	}

	private Xml.Writer portfolio(Account account, Xml.Request r) {
		double totalCash = 0;
		double totalAvail = 0;
		double osBuy = 0;
		for (Map.Entry<String, Double> e : account.cash.entrySet()) {
			double reserved = reservedCash(account, e.getKey(), null);
			totalCash += e.getValue() * rate(e.getKey());
			totalAvail += (e.getValue() - reserved) * rate(e.getKey());
			osBuy += reserved * rate(e.getKey());
		}
		double marketValue = 0;
		double pl = 0;
		for (Map.Entry<String, Holding> e : account.holdings.entrySet()) {
			ProductTable.Product p = products.get(e.getKey().split(":")[0], e.getKey().split(":")[1]);
			if (p != null) {
				double value = e.getValue().qty * products.price(p);
				marketValue += value * rate(p.ccy);
				pl += (value - e.getValue().cost) * rate(p.ccy);
			}
		}
		Xml.Writer w = new Xml.Writer("portfolio_response", r.msgnum).el("status", "0")
				.el("client_acc_code", account.code).el("acc_type", "Cash").el("total_cash", money(totalCash))
				.el("total_avail_cash", money(totalAvail)).el("total_uncleared_cash", "0.00")
				.el("total_mkt_value", money(marketValue)).el("total_margin_value", "0.00").el("os_buy", money(osBuy))
				.el("used_pp", money(osBuy)).el("avail_pp", money(totalAvail)).el("avail_pp_e", money(totalAvail))
				.el("avail_limit_e", money(totalAvail)).el("pl", money(pl)).el("worse_init_margin_req", "0.00")
				.el("worse_margin_req", "0.00").el("span_init_margin", "0.00").el("span_maint_margin", "0.00")
				.el("margin_percent", "0");
		w.open("cash_pos");
		for (Map.Entry<String, Double> e : account.cash.entrySet()) {
			double reserved = reservedCash(account, e.getKey(), null);
			w.open("cash").el("ccy", e.getKey()).el("amt", money(e.getValue()))
					.el("avail_amt", money(e.getValue() - reserved)).el("os_buy", money(reserved)).close();
		}
		w.close().open("product_pos");
		for (Map.Entry<String, Holding> e : account.holdings.entrySet()) {
			ProductTable.Product p = products.get(e.getKey().split(":")[0], e.getKey().split(":")[1]);
			Holding h = e.getValue();
			if (p == null || (h.qty == 0 && !"Y".equals(r.get("show_zero_qty")))) {
				continue;
			}
			double price = products.price(p);
			w.open("product").el("exchange_code", p.exchange).el("product_code", p.code)
					.el("product_name", p.name(language(r))).el("ccy", p.ccy).el("qty", h.qty)
					.el("avail_qty", h.qty - reservedQty(account, p, null)).el("price", ProductTable.format(price))
					.el("prev_price", ProductTable.format(products.previousClose(p)))
					.el("avg_cost", h.qty == 0 ? "0" : ProductTable.format(h.cost / h.qty))
					.el("mv", money(h.qty * price)).el("pl", money(h.qty * price - h.cost))
					.el("lot_size", p.lotSize).close();
		}
		w.close().open("limlts").open("limit").el("limit_code", "TRADING").el("limit_value", money(totalAvail)).close()
				.close();
		return w;
	}

	static String money(double value) {
		return String.format(Locale.ENGLISH, "%.2f", value);
	}

	// ---------------------------------------------------------------- orders

	private static double parse(String text, double fallback) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private Order findOrder(Account account, String orderNo) {
		for (Order o : account.orders) {
			if (o.orderNo.equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	/** Checks cash or holding for an order of qty at price; null when it fits, else the error text. */
	private String checkFunds(Account account, ProductTable.Product p, String bs, double price, long qty,
			Order except) {
		if (bs.equals("B")) {
			double cost = qty * price;
			double available = account.cash(p.ccy) - reservedCash(account, p.ccy, except);
			if (cost > available + 1e-6) {
				return String.format(Locale.ENGLISH, "Insufficient cash: the order needs %s %s, available %s %s.",
						p.ccy, money(cost), p.ccy, money(available));
			}
		} else {
			long available = account.holding(p.exchange, p.code) - reservedQty(account, p, except);
			if (qty > available) {
				return String.format(Locale.ENGLISH, "Insufficient holding: the order sells %d, available %d.", qty,
						available);
			}
		}
		return null;
	}

	private void addOrder(Account account, Xml.Request r, List<Xml.Writer> replies) {
		String bs = r.get("bs_flag", "");
		ProductTable.Product p = products.get(r.get("exchange_code", "HKEX"), r.get("product_code", ""));
		if (p == null || p.type.equals("IDX")) {
			replies.add(error(r, "Unknown product " + r.get("exchange_code", "") + " " + r.get("product_code", "") + ".",
					"Error.InvalidProduct"));
			return;
		}
		if (!bs.equals("B") && !bs.equals("S")) {
			replies.add(error(r, "Please choose buy or sell.", "Error.InvalidBsFlag"));
			return;
		}
		long qty = (long) parse(r.get("qty", ""), 0);
		if (qty <= 0 || qty % p.lotSize != 0) {
			replies.add(error(r, "The quantity must be a multiple of the lot size " + p.lotSize + ".",
					"Error.InvalidQuantity"));
			return;
		}
		String orderType = r.get("order_type", "L");
		boolean market = orderType.equals("M");
		double price = market ? products.price(p) : parse(r.get("price", ""), -1);
		if (price <= 0) {
			replies.add(error(r, "Please enter a price.", "Error.InvalidPrice"));
			return;
		}
		String problem = checkFunds(account, p, bs, price, qty, null);
		if (problem != null) {
			replies.add(error(r, problem, bs.equals("B") ? "Error.InsufficientCash" : "Error.InsufficientHolding"));
			return;
		}
		Order o = new Order(String.valueOf(nextOrderNo++), account, p, bs, orderType, market ? 0 : price, qty,
				r.get("order_validity"), r.get("order_expiry_date"), r.get("condition_code"),
				r.get("trigger_price"), r.get("t1_session", "N"), r.get("input_channel", "I"));
		String condition = r.get("condition_code", "");
		if ((condition.equals("UT") || condition.equals("DT") || condition.equals("SL"))
				&& parse(r.get("trigger_price", ""), -1) > 0) {
			o.status = "WA"; // waits for its trigger price
		}
		account.orders.add(o);
		replies.add(ok(r, "Order " + o.orderNo + " has been placed.").el("information", "order_no=" + o.orderNo));
		notifyOrder(o, "order_notification");
		match(o);
	}

	private void updateOrder(Account account, Xml.Request r, List<Xml.Writer> replies) {
		Order o = findOrder(account, r.get("order_no", ""));
		if (o == null) {
			replies.add(error(r, "Order " + r.get("order_no", "") + " is not found.", "Error.OrderNotFound"));
			return;
		}
		if (!o.isOutstanding()) {
			replies.add(error(r, "Order " + o.orderNo + " can no longer be changed.", "Error.OrderNotActive"));
			return;
		}
		long qty = (long) parse(r.get("qty", ""), o.qty);
		double price = o.isMarket() ? 0 : parse(r.get("price", ""), o.price);
		if (qty <= o.execQty || qty % o.product.lotSize != 0 || (!o.isMarket() && price <= 0)) {
			replies.add(error(r, "The new quantity or price is not valid.", "Error.InvalidQuantity"));
			return;
		}
		String problem = checkFunds(account, o.product, o.bsFlag,
				o.isMarket() ? products.price(o.product) : price, qty - o.execQty, o);
		if (problem != null) {
			replies.add(error(r, problem, o.bsFlag.equals("B") ? "Error.InsufficientCash" : "Error.InsufficientHolding"));
			return;
		}
		o.qty = qty;
		o.price = price;
		o.holdReleaseCondition = r.get("hold_release_condition");
		o.lastAction = "Update";
		o.updatedTime = now();
		replies.add(ok(r, "Order " + o.orderNo + " has been changed.").el("information", "order_no=" + o.orderNo));
		notifyOrder(o, "order_notification");
		match(o);
	}

	private void cancelOrder(Account account, Xml.Request r, List<Xml.Writer> replies) {
		Order o = findOrder(account, r.get("order_no", ""));
		if (o == null) {
			replies.add(error(r, "Order " + r.get("order_no", "") + " is not found.", "Error.OrderNotFound"));
			return;
		}
		if (!o.isOutstanding()) {
			replies.add(error(r, "Order " + o.orderNo + " can no longer be cancelled.", "Error.OrderNotActive"));
			return;
		}
		cancel(o);
		replies.add(ok(r, "Order " + o.orderNo + " has been cancelled.").el("information", "order_no=" + o.orderNo));
	}

	private void cancelAll(Account account, Xml.Request r, List<Xml.Writer> replies) {
		int count = 0;
		for (Order o : account.orders) {
			if (o.isOutstanding()) {
				cancel(o);
				count++;
			}
		}
		replies.add(ok(r, count + " order(s) cancelled."));
	}

	private void cancel(Order o) {
		o.status = "CAN";
		o.lastAction = "Cancel";
		o.updatedTime = now();
		notifyOrder(o, "order_notification");
	}

	/** Fills what the stand-in price lets fill now. */
	private void match(Order o) {
		if (!o.isOutstanding()) {
			return;
		}
		double market = products.price(o.product);
		if (o.status.equals("WA")) {
			if (!o.triggered(market)) {
				return;
			}
			o.status = o.execQty > 0 ? "PEX" : "NEW";
			o.updatedTime = now();
			notifyOrder(o, "order_notification");
		}
		boolean crosses = o.isMarket() || (o.bsFlag.equals("B") ? market <= o.price + 1e-9 : market >= o.price - 1e-9)
				|| ("OCO".equals(o.conditionCode) && o.triggerPrice != null && o.triggered(market));
		if (!crosses) {
			return;
		}
		long fillQty = o.qty - o.execQty;
		Account a = o.account;
		double amount = fillQty * market;
		String key = o.product.key();
		Holding h = a.holdings.get(key);
		if (o.bsFlag.equals("B")) {
			if (a.cash(o.product.ccy) + 1e-6 < amount) {
				return; // cash went elsewhere meanwhile: wait
			}
			a.cash.put(o.product.ccy, a.cash(o.product.ccy) - amount);
			if (h == null) {
				h = new Holding();
				a.holdings.put(key, h);
			}
			h.qty += fillQty;
			h.cost += amount;
		} else {
			if (h == null || h.qty < fillQty) {
				return;
			}
			double avgCost = h.qty == 0 ? 0 : h.cost / h.qty;
			h.qty -= fillQty;
			h.cost -= avgCost * fillQty;
			a.cash.put(o.product.ccy, a.cash(o.product.ccy) + amount);
		}
		o.execQty += fillQty;
		o.execAmt += amount;
		o.status = o.execQty >= o.qty ? "FEX" : "PEX";
		o.updatedTime = now();
		o.trades.add(new String[] { String.valueOf(nextTradeId++), String.valueOf(fillQty),
				ProductTable.format(market), o.updatedTime });
		notifyOrder(o, "trade_notification");
	}

	private void matchAll() {
		try {
			List<Object[]> notices;
			synchronized (this) {
				for (Account a : accounts.values()) {
					for (Order o : new ArrayList<Order>(a.orders)) {
						match(o);
					}
				}
				notices = takeNotifications();
			}
			sendAll(notices);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void orderFields(Xml.Writer w, Order o) {
		String[] last = o.trades.isEmpty() ? null : o.trades.get(o.trades.size() - 1);
		w.el("order_no", o.orderNo).el("reference", o.orderNo).el("client_acc_code", o.account.code)
				.el("exchange_code", o.product.exchange).el("product_code", o.product.code)
				.el("product_name", o.product.nameEng).el("bs_flag", o.bsFlag).el("order_type", o.orderType)
				.el("price", o.isMarket() ? "0" : ProductTable.format(o.price)).el("qty", o.qty)
				.el("outstand_qty", o.outstanding()).el("exec_qty", o.execQty)
				.el("exec_price", o.execQty == 0 ? "0" : ProductTable.format(o.execAmt / o.execQty))
				.el("exec_amt", money(o.execAmt)).el("order_status", o.status).el("order_sub_status", "")
				.el("last_order_action_code", o.lastAction).el("input_channel", o.inputChannel)
				.el("order_validity", o.validity).el("order_expiry_date", o.expiryDate).el("ccy", o.product.ccy)
				.el("product_group", o.product.type).el("t1_session", o.t1Session)
				.el("hold_release_condition", o.holdReleaseCondition).el("create_time", o.createTime)
				.el("updated_time", o.updatedTime).el("last_timestamp", o.updatedTime)
				.el("last_history_id", last == null ? null : last[0]);
	}

	private void notifyOrder(Order o, String type) {
		Xml.Writer w = new Xml.Writer(type, null).el("status", "0");
		orderFields(w, o);
		if (type.equals("trade_notification") && !o.trades.isEmpty()) {
			String[] last = o.trades.get(o.trades.size() - 1);
			w.el("trade_qty", last[1]).el("trade_price", last[2]);
		}
		for (Connection c : connections) {
			if (c.account == o.account) {
				notifications.add(new Object[] { c, w });
			}
		}
	}

	/** Notifications go out after the reply to the request that caused them. */
	private List<Object[]> takeNotifications() {
		List<Object[]> taken = new ArrayList<Object[]>(notifications);
		notifications.clear();
		return taken;
	}

	private static void sendAll(List<Object[]> notices) {
		for (Object[] n : notices) {
			((Connection) n[0]).send((Xml.Writer) n[1]);
		}
	}

	private Xml.Writer orderList(String type, Account account, Xml.Request r, boolean outstandingOnly) {
		String from = r.get("from_trade_date", "0000-00-00");
		String to = r.get("to_trade_date", "9999-99-99");
		Xml.Writer w = new Xml.Writer(type, r.msgnum).el("status", "0");
		for (Order o : account.orders) {
			String day = o.createTime.substring(0, 10);
			boolean inRange = day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
			if (outstandingOnly ? !o.isOutstanding() : !(inRange || ("Y".equals(r.get("show_os_order")) && o.isOutstanding()))) {
				continue;
			}
			w.open("order");
			orderFields(w, o);
			w.open("trades");
			for (String[] t : o.trades) {
				w.open("trade").el("trade_id", t[0]).el("qty", t[1]).el("price", t[2]).el("trade_date", t[3])
						.el("create_time", t[3]).el("bs_flag", o.bsFlag).el("ccy", o.product.ccy).close();
			}
			w.close().close();
		}
		return w;
	}

	// ---------------------------------------------------------------- cash in / out

	private void cashIn(Account account, Xml.Request r, List<Xml.Writer> replies) {
		String ccy = r.get("ccy", "");
		double amount = parse(r.get("amount", ""), -1);
		if (amount <= 0 || !knownCcy(ccy)) {
			replies.add(error(r, "Please enter a currency and a positive amount.", "Error.InvalidAmount"));
			return;
		}
		BankAccount from = null;
		for (BankAccount b : account.bankAccounts) {
			if (b.id.equals(r.get("bank_acc_id", "")) || b.bankAcc.equals(r.get("bank_acc_id", ""))) {
				from = b;
			}
		}
		CashRecord record = new CashRecord(String.valueOf(nextCashId++), ccy, amount, r.get("remark", ""),
				from == null ? "" : from.bankCode, from == null ? r.get("bank_acc_id", "") : from.bankAcc, "Y");
		account.cashRecords.add(record);
		account.cash.put(ccy, account.cash(ccy) + amount);
		replies.add(ok(r, "Deposit request " + record.id + " received.").el("information", "cash_id=" + record.id));
	}

	private void cashOut(Account account, Xml.Request r, List<Xml.Writer> replies) {
		String ccy = r.get("ccy", "");
		double amount = parse(r.get("amount", ""), -1);
		if (amount <= 0 || !knownCcy(ccy)) {
			replies.add(error(r, "Please enter a currency and a positive amount.", "Error.InvalidAmount"));
			return;
		}
		double available = account.cash(ccy) - reservedCash(account, ccy, null);
		if (amount > available + 1e-6) {
			replies.add(error(r, String.format(Locale.ENGLISH, "Insufficient cash: %s %s available.", ccy,
					money(available)), "Error.InsufficientCash"));
			return;
		}
		CashRecord record = new CashRecord(String.valueOf(nextCashId++), ccy, -amount, r.get("remark", ""),
				r.get("bank_code", ""), r.get("bank_acc", ""), "Y");
		account.cashRecords.add(record);
		account.cash.put(ccy, account.cash(ccy) - amount);
		replies.add(ok(r, "Withdrawal request " + record.id + " received.").el("information", "cash_id=" + record.id));
	}

	private static boolean knownCcy(String ccy) {
		for (String[] c : CURRENCIES) {
			if (c[0].equals(ccy)) {
				return true;
			}
		}
		return false;
	}

	private Xml.Writer cashRecords(Account account, Xml.Request r) {
		String from = r.get("from_trade_date", "0000-00-00");
		String to = r.get("to_trade_date", "9999-99-99");
		Xml.Writer w = new Xml.Writer("cash_io_response", r.msgnum).el("status", "0");
		for (CashRecord c : account.cashRecords) {
			if (c.date.compareTo(from) < 0 || c.date.compareTo(to) > 0) {
				continue;
			}
			w.open("cash").el("id", c.id).el("client_acc_code", account.code).el("ccy", c.ccy).el("amount", money(c.amount))
					.el("tran_type", c.amount >= 0 ? "Deposit" : "Withdraw").el("status", c.status)
					.el("remark", c.remark).el("bank_code", c.bankCode).el("bank_acc", c.bankAcc)
					.el("create_time", c.createTime).el("trade_date", c.date).close();
		}
		return w;
	}

	// ---------------------------------------------------------------- IPO

	private Ipo findIpo(String exchange, String code) {
		for (Ipo ipo : ipos) {
			if (ipo.code.equals(code) && (exchange == null || exchange.length() == 0 || ipo.exchange.equals(exchange))) {
				return ipo;
			}
		}
		return null;
	}

	private Xml.Writer ipoMaster(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("ipo_master_response", r.msgnum).el("status", "0");
		// the IPOs still open at the time asked (close_time, "yyyy-MM-dd HH:mm:ss")
		List<Ipo> open = new ArrayList<Ipo>();
		for (Ipo ipo : ipos) {
			if (ipo.closeTime.compareTo(r.get("close_time", "")) >= 0) {
				open.add(ipo);
			}
		}
		for (Ipo ipo : open) {
			w.open("ipo").el("id", ipo.id).el("exchange_code", ipo.exchange).el("product_code", ipo.code)
					.el("name", ipo.name).el("ccy", "HKD").el("max_margin_ratio", "90").el("other_loan_ratio", "50,70")
					.el("interest_rate", "3.5").el("loan_charge", "100").el("interest_day", "7")
					.el("allot_price", ProductTable.format(ipo.highPrice))
					.el("issue_price_range", ProductTable.format(ipo.lowPrice) + "-" + ProductTable.format(ipo.highPrice))
					.el("issued_shares", "100000000").el("lot_size", ipo.lotSize).el("charge", "100")
					.el("allow_web_cancel", "Y").el("waive_web_charge", "N").el("start_time", ipo.startTime)
					.el("close_time", ipo.closeTime).el("margin_close_time", ipo.closeTime)
					.el("close_time_eipo", ipo.closeTime).el("listing_date", ipo.closeTime.substring(0, 10))
					.el("allot_date", ipo.closeTime.substring(0, 10)).el("eipo", "N").el("remark", "")
					.el("info_url", webBase + "/ipo?code=" + ipo.code).el("other_info_url", webBase + "/ipo?code=" + ipo.code)
					.close();
		}
		for (Ipo ipo : open) {
			for (int lots = 1; lots <= 10; lots++) {
				long qty = (long) lots * ipo.lotSize;
				w.open("ipo_qty").el("id", ipo.id).el("qty", qty).el("amount", money(ipo.amountFor(qty))).close();
			}
		}
		return w;
	}

	private Xml.Writer ipoApplications(Account account, Xml.Request r) {
		Xml.Writer w = new Xml.Writer("ipo_enq_response", r.msgnum).el("status", "0");
		for (IpoApplication a : account.ipoApplications) {
			w.open("application").el("id", a.id).el("exchange_code", a.ipo.exchange).el("product_code", a.ipo.code)
					.el("name", a.ipo.name).el("qty", a.qty).el("amount", money(a.amount))
					.el("loan_ratio", ProductTable.format(a.loanRatio)).el("loan_amt", money(a.loanAmount))
					.el("interest", money(a.interest)).el("charge", money(a.charge))
					.el("total_charge", money(a.charge + a.interest)).el("create_time", a.createTime)
					.el("web_cancel", "Y").el("status", "P").el("ccy", "HKD").close();
		}
		return w;
	}

	private void ipoAdd(Account account, Xml.Request r, List<Xml.Writer> replies) {
		Ipo ipo = findIpo(r.get("exchange_code"), r.get("product_code", ""));
		if (ipo == null) {
			replies.add(error(r, "Unknown IPO " + r.get("product_code", "") + ".", "Error.InvalidProduct"));
			return;
		}
		if (now().compareTo(ipo.closeTime) > 0) {
			replies.add(error(r, "The IPO of " + ipo.name + " has closed.", "Error.IpoClosed"));
			return;
		}
		for (IpoApplication a : account.ipoApplications) {
			if (a.ipo == ipo) {
				replies.add(error(r, "You have already applied for " + ipo.name + ".", "Error.IpoDuplicate"));
				return;
			}
		}
		long qty = (long) parse(r.get("qty", ""), 0);
		if (qty <= 0 || qty % ipo.lotSize != 0) {
			replies.add(error(r, "The quantity must be a multiple of " + ipo.lotSize + ".", "Error.InvalidQuantity"));
			return;
		}
		double ratio = parse(r.get("loan_ratio", "0"), 0);
		if (ratio < 0 || ratio > 90) {
			replies.add(error(r, "The loan ratio is not offered.", "Error.InvalidLoanRatio"));
			return;
		}
		double amount = ipo.amountFor(qty);
		double loan = Math.round(amount * ratio) / 100.0;
		double interest = ratio > 0 ? Math.round(loan * 0.035 * 7 / 365 * 100) / 100.0 : 0;
		double charge = ratio > 0 ? 200 : 100;
		IpoApplication application = new IpoApplication(String.valueOf(nextIpoAppId++), ipo, qty, amount, ratio, loan,
				interest, charge);
		double available = account.cash("HKD") - reservedCash(account, "HKD", null);
		if (application.cashUsed() > available + 1e-6) {
			replies.add(error(r, "Insufficient cash: the application needs HKD " + money(application.cashUsed()) + ".",
					"Error.InsufficientCash"));
			return;
		}
		account.cash.put("HKD", account.cash("HKD") - application.cashUsed());
		account.ipoApplications.add(application);
		replies.add(ok(r, "Your application for " + ipo.name + " has been received."));
	}

	private void ipoCancel(Account account, Xml.Request r, List<Xml.Writer> replies) {
		for (IpoApplication a : account.ipoApplications) {
			if (a.ipo.code.equals(r.get("product_code", ""))) {
				account.ipoApplications.remove(a);
				account.cash.put("HKD", account.cash("HKD") + a.cashUsed());
				replies.add(ok(r, "Your application for " + a.ipo.name + " has been cancelled."));
				return;
			}
		}
		replies.add(error(r, "No application for " + r.get("product_code", "") + " is found.", "Error.IpoNotFound"));
	}

	// ---------------------------------------------------------------- funds

	private Xml.Writer fundHouses(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("fundhouse_enq_response", r.msgnum).el("status", "0");
		for (Map.Entry<String, String> e : fundHouses.entrySet()) {
			w.open("item").el("fund_house_id", e.getKey()).el("fund_house_name", e.getValue()).el("name", e.getValue())
					.close();
		}
		return w;
	}

	private Xml.Writer fundList(Xml.Request r) {
		Xml.Writer w = new Xml.Writer("fund_enq_response", r.msgnum).el("status", "0");
		for (Fund f : funds) {
			w.open("item").el("product_id", f.productId).el("product_code", f.productId).el("fund_house_id", f.houseId)
					.el("fund_house_name", fundHouses.get(f.houseId)).el("name", f.name).el("product_name", f.name)
					.el("ccy", f.ccy).el("nav", ProductTable.format(f.nav)).el("price", ProductTable.format(f.nav))
					.el("dividend_class", f.dividendClass).close();
		}
		return w;
	}

	// ---------------------------------------------------------------- helpers

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}
}
