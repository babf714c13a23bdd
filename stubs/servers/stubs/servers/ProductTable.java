/*
 * Stand-in data for the stand-in servers (not part of the app): the small table of products that
 * the trading, price streaming, market-information and chart-data stand-ins share, and the rule
 * that moves each product's stand-in price over time. The names are made up.
 */
package stubs.servers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProductTable {

	/** One listed product: a stock, warrant, CBBC or index. */
	public static final class Product {
		public final String exchange;
		public final String code;
		public final String nameEng;
		public final String nameBig5;
		public final String nameGB;
		public final String type;        // "STK", "WRT", "CBBC", "IDX"
		public final String ccy;
		public final double basePrice;
		public final int lotSize;
		public final String industry;    // industry code, "" for none
		public final String underlying;  // for warrants and CBBCs, "" otherwise
		public final String pairCode;    // the A share of an H share (or the reverse), "" for none
		public final long sharesIssued;

		Product(String exchange, String code, String nameEng, String nameBig5, String nameGB, String type, String ccy,
				double basePrice, int lotSize, String industry, String underlying, String pairCode, long sharesIssued) {
			this.exchange = exchange;
			this.code = code;
			this.nameEng = nameEng;
			this.nameBig5 = nameBig5;
			this.nameGB = nameGB;
			this.type = type;
			this.ccy = ccy;
			this.basePrice = basePrice;
			this.lotSize = lotSize;
			this.industry = industry;
			this.underlying = underlying;
			this.pairCode = pairCode;
			this.sharesIssued = sharesIssued;
		}

		public String key() {
			return exchange + ":" + code;
		}

		/** The name in the language the app asks for: 1 English, 2 traditional, 3 simplified. */
		public String name(int language) {
			return language == 2 ? nameBig5 : language == 3 ? nameGB : nameEng;
		}
	}

	/** An industry and its names. */
	public static final class Industry {
		public final String code;
		public final String nameEng;
		public final String nameBig5;
		public final String nameGB;

		Industry(String code, String nameEng, String nameBig5, String nameGB) {
			this.code = code;
			this.nameEng = nameEng;
			this.nameBig5 = nameBig5;
			this.nameGB = nameGB;
		}
	}

	/** Prices move with this period, in milliseconds. */
	static final long PERIOD_MS = 10 * 60 * 1000L;

	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	private final Map<String, Industry> industries = new LinkedHashMap<String, Industry>();
	private final Map<String, Double> fixedPrices = new LinkedHashMap<String, Double>();

	public ProductTable() {
		industry("FIN", "Financials", "金融業", "金融业");
		industry("TEC", "Information Technology", "資訊科技業", "资讯科技业");
		industry("TEL", "Telecommunications", "電訊業", "电讯业");
		industry("PRO", "Properties", "地產建築業", "地产建筑业");
		industry("CON", "Consumer Goods", "消費品製造業", "消费品制造业");

		stock("HKEX", "00001", "Harbour Holdings", "海港控股", "海港控股", 80.00, 500, "PRO", "", 3800000000L);
		stock("HKEX", "00005", "Pearl River Bank", "珠江銀行", "珠江银行", 62.50, 400, "FIN", "", 19000000000L);
		stock("HKEX", "00011", "Lantern Bank", "燈籠銀行", "灯笼银行", 120.00, 100, "FIN", "", 1900000000L);
		stock("HKEX", "00388", "Victoria Exchanges", "維港交易所", "维港交易所", 300.00, 100, "FIN", "", 1260000000L);
		stock("HKEX", "00700", "Kowloon Digital", "九龍數碼", "九龙数码", 380.00, 100, "TEC", "", 9500000000L);
		stock("HKEX", "00941", "Dragon Mobile", "飛龍流動", "飞龙流动", 70.00, 500, "TEL", "", 21000000000L);
		stock("HKEX", "01299", "Peak Assurance", "山頂保險", "山顶保险", 75.00, 200, "FIN", "", 11500000000L);
		stock("HKEX", "02318", "Junk Bay Insurance", "將軍澳保險", "将军澳保险", 45.00, 500, "FIN", "601318", 7400000000L);
		stock("HKEX", "00939", "Eastern Construction Bank", "東方建設銀行", "东方建设银行", 5.50, 1000, "FIN", "601939", 240000000000L);
		stock("HKEX", "01044", "Silver Tide Foods", "銀潮食品", "银潮食品", 38.00, 500, "CON", "", 1200000000L);
		stock("SHA", "601318", "Junk Bay Insurance A", "將軍澳保險A", "将军澳保险A", 48.00, 100, "FIN", "02318", 10800000000L);
		stock("SHA", "601939", "Eastern Construction Bank A", "東方建設銀行A", "东方建设银行A", 6.40, 100, "FIN", "00939", 9600000000L);
		put(new Product("HKEX", "12345", "KD-Call Warrant", "九數碼認購證", "九数码认购证", "WRT", "HKD", 0.85, 10000, "", "00700", "", 80000000L));
		put(new Product("HKEX", "23456", "KD-Put Warrant", "九數碼認沽證", "九数码认沽证", "WRT", "HKD", 0.42, 10000, "", "00700", "", 80000000L));
		put(new Product("HKEX", "67890", "KD Bull CBBC", "九數碼牛證", "九数码牛证", "CBBC", "HKD", 0.31, 10000, "", "00700", "", 100000000L));
		put(new Product("HKEX", "68901", "KD Bear CBBC", "九數碼熊證", "九数码熊证", "CBBC", "HKD", 0.27, 10000, "", "00700", "", 100000000L));
		put(new Product("HKEX", "69012", "PRB Bull CBBC", "珠銀牛證", "珠银牛证", "CBBC", "HKD", 0.19, 10000, "", "00005", "", 100000000L));
		put(new Product("IDX", "HSI", "Harbour Composite Index", "海港綜合指數", "海港综合指数", "IDX", "HKD", 18500.00, 1, "", "", "", 0L));
		put(new Product("IDX", "HSCEI", "Harbour Enterprises Index", "海港企業指數", "海港企业指数", "IDX", "HKD", 6400.00, 1, "", "", "", 0L));
		put(new Product("IDX", "SSEC", "Eastern Composite Index", "東方綜合指數", "东方综合指数", "IDX", "CNY", 3100.00, 1, "", "", "", 0L));
		put(new Product("IDX", "WLD", "World Blue Chip Index", "環球藍籌指數", "环球蓝筹指数", "IDX", "USD", 34000.00, 1, "", "", "", 0L));
	}

	private void industry(String code, String eng, String big5, String gb) {
		industries.put(code, new Industry(code, eng, big5, gb));
	}

	private void stock(String exchange, String code, String eng, String big5, String gb, double price, int lot,
			String industry, String pair, long shares) {
		put(new Product(exchange, code, eng, big5, gb, "STK", exchange.equals("SHA") ? "CNY" : "HKD", price, lot,
				industry, "", pair, shares));
	}

	private void put(Product product) {
		products.put(product.key(), product);
	}

	public synchronized List<Product> all() {
		return Collections.unmodifiableList(new ArrayList<Product>(products.values()));
	}

	public synchronized List<Product> ofType(String type) {
		List<Product> list = new ArrayList<Product>();
		for (Product p : products.values()) {
			if (p.type.equals(type)) {
				list.add(p);
			}
		}
		return list;
	}

	public synchronized List<Industry> industries() {
		return new ArrayList<Industry>(industries.values());
	}

	public synchronized Industry industry(String code) {
		return industries.get(code);
	}

	public synchronized Product get(String exchange, String code) {
		if (code == null) {
			return null;
		}
		Product p = products.get(exchange + ":" + code);
		if (p == null && exchange == null) {
			p = find(code);
		}
		return p;
	}

	/** Finds a product by code alone, trying the code as given and padded to five digits. */
	public synchronized Product find(String code) {
		if (code == null) {
			return null;
		}
		String padded = pad(code);
		for (Product p : products.values()) {
			if (p.code.equalsIgnoreCase(code) || p.code.equals(padded)) {
				return p;
			}
		}
		return null;
	}

	static String pad(String code) {
		StringBuilder sb = new StringBuilder(code.trim());
		while (sb.length() < 5) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/** Products whose code or name holds the keyword (case ignored); all when the keyword is empty. */
	public synchronized List<Product> search(String keyword, String exchange) {
		List<Product> list = new ArrayList<Product>();
		String k = keyword == null ? "" : keyword.trim().toLowerCase();
		for (Product p : products.values()) {
			if (exchange != null && exchange.length() > 0 && !p.exchange.equals(exchange)) {
				continue;
			}
			if (k.length() == 0 || p.code.toLowerCase().contains(k) || p.nameEng.toLowerCase().contains(k)
					|| p.nameBig5.contains(k) || p.nameGB.contains(k)) {
				list.add(p);
			}
		}
		return list;
	}

	/** Holds a product's stand-in price at the given value until cleared with null (for tests). */
	public synchronized void fixPrice(String exchange, String code, Double price) {
		if (price == null) {
			fixedPrices.remove(exchange + ":" + code);
		} else {
			fixedPrices.put(exchange + ":" + code, price);
		}
	}

	/** Previous close: the base price. */
	public double previousClose(Product p) {
		return p.basePrice;
	}

	/** The stand-in price now. */
	public double price(Product p) {
		return price(p, System.currentTimeMillis());
	}

	/**
	 * The stand-in price at a time: the base price moved by up to 3 % on a wave whose phase comes
	 * from the code, rounded to the product's tick.
	 */
	public synchronized double price(Product p, long timeMillis) {
		Double fixed = fixedPrices.get(p.key());
		if (fixed != null) {
			return fixed.doubleValue();
		}
		double phase = (p.code.hashCode() & 0xffff) / 65536.0 * 2 * Math.PI;
		double wave = Math.sin(2 * Math.PI * (timeMillis % PERIOD_MS) / PERIOD_MS + phase);
		return roundToTick(p.basePrice * (1 + 0.03 * wave), p.basePrice);
	}

	/** The tick size for a price, on the steps of the Hong Kong spread table. */
	public static double tick(double price) {
		if (price < 0.25) return 0.001;
		if (price < 0.5) return 0.005;
		if (price < 10) return 0.01;
		if (price < 20) return 0.02;
		if (price < 100) return 0.05;
		if (price < 200) return 0.1;
		if (price < 500) return 0.2;
		if (price < 1000) return 0.5;
		if (price < 2000) return 1;
		if (price < 5000) return 2;
		return 5;
	}

	static double roundToTick(double price, double reference) {
		double tick = tick(reference);
		double rounded = Math.round(price / tick) * tick;
		return Math.round(rounded * 1000.0) / 1000.0;
	}

	/** Day's open, high, low and volume so far, worked out from the price wave since midnight. */
	public double[] dayStats(Product p) {
		long now = System.currentTimeMillis();
		long start = now - (now % (24L * 3600 * 1000));
		double open = price(p, start);
		double high = open;
		double low = open;
		for (long t = start; t <= now; t += 60 * 1000L) {
			double v = price(p, t);
			high = Math.max(high, v);
			low = Math.min(low, v);
		}
		double last = price(p, now);
		high = Math.max(high, last);
		low = Math.min(low, last);
		long minutes = (now - start) / 60000L;
		double volume = (double) p.lotSize * (200 + (Math.abs(p.code.hashCode()) % 300)) * (minutes + 1);
		return new double[] { open, high, low, volume };
	}

	static String format(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15) {
			return String.format(java.util.Locale.ENGLISH, "%.2f", value);
		}
		String s = String.format(java.util.Locale.ENGLISH, "%.3f", value);
		if (s.endsWith("0")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}
}
