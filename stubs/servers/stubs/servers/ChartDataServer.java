/*
 * Stand-in for the chart-data server: the history data URL (ExtendedApplication
 * .historyDataUrlTemplate, filled by hk.com.lanberel.ChartImageUrl with the product code
 * "<code>.<market>", the delay type and the range) answering the plain-text records that
 * com.gartador's IndicatorModel reads ("yyyy-MM-dd HH:mm,open,high,low,last,volume", one a line),
 * and the chart image URL (ExtendedApplication.CHART_IMAGE_URL_FORMAT) answering a plain PNG line
 * chart drawn from the same records. Every range is cut from one walk per symbol from a fixed
 * start, so the ranges agree on each bar. Not part of the app.
 *
 * Paths: /history?code=&delay=&ftype=  and  /chart?code=&market=&type=&width=&height=&realtime=
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ChartDataServer extends Http {

	/** One bar: time, open, high, low, last, volume. */
	static final class Bar {
		final Calendar time;
		final double open;
		final double high;
		final double low;
		final double last;
		final long volume;

		Bar(Calendar time, double open, double high, double low, double last, long volume) {
			this.time = time;
			this.open = open;
			this.high = high;
			this.low = low;
			this.last = last;
			this.volume = volume;
		}
	}

	private final ProductTable products;

	public ChartDataServer(ProductTable products) {
		this.products = products;
	}

	/** The history data template to give ExtendedApplication.historyDataUrlTemplate. */
	public String historyTemplate() {
		return getBase() + "/history?code=%s&delay=%s&ftype=%s";
	}

	/** The chart image format to give ExtendedApplication.CHART_IMAGE_URL_FORMAT. */
	public String chartImageFormat() {
		return getBase() + "/chart?code=%s&market=%s&type=%d&width=%d&height=%d&realtime=%d";
	}

	@Override
	void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String code = query.get("code");
		ProductTable.Product p = code == null ? null : products.find(code.split("\\.")[0]);
		if (p == null) {
			send(exchange, 404, "text/plain", "unknown product " + code);
			return;
		}
		if (path.equals("/history")) {
			List<Bar> bars = bars(p, query.get("ftype") == null ? "1d" : query.get("ftype"),
					"1".equals(query.get("delay")));
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			StringBuilder sb = new StringBuilder();
			for (Bar b : bars) {
				format.setTimeZone(b.time.getTimeZone());
				sb.append(format.format(b.time.getTime())).append(',').append(ProductTable.format(b.open)).append(',')
						.append(ProductTable.format(b.high)).append(',').append(ProductTable.format(b.low)).append(',')
						.append(ProductTable.format(b.last)).append(',').append(b.volume).append('\n');
			}
			send(exchange, 200, "text/plain", sb.toString());
		} else if (path.equals("/chart")) {
			int width = clamp(query.get("width"), 320);
			int height = clamp(query.get("height"), 200);
			String type = query.get("type");
			List<Bar> bars = bars(p, "1".equals(type) ? "1m" : "1d", "0".equals(query.get("realtime")));
			send(exchange, 200, "image/png", png(bars, width, height));
		} else {
			send(exchange, 404, "text/plain", "no such path " + path);
		}
	}

	private static int clamp(String text, int fallback) {
		try {
			int value = Integer.parseInt(text);
			return Math.max(40, Math.min(2000, value));
		} catch (Exception e) {
			return fallback;
		}
	}

	/** Where every symbol's walk starts, at its base price: 2 January 2020, Hong Kong time. */
	private static final int[] WALK_START = { 2020, Calendar.JANUARY, 2 };

	/** How strongly each 5-minute move is pulled back toward the base price. */
	private static final double PULL = 0.0002;

	/**
	 * The bars of a range, all cut from one walk per symbol: 5-minute bars (09:30 to 16:00 with a
	 * lunch break) of every weekday from WALK_START to now, each bar's move coming from a hash of the
	 * symbol and the bar's time. "1d" gives today's 5-minute bars, "1w" five days' 30-minute bars,
	 * the month and year ranges the daily bars back from today. A longer bar gathers the 5-minute
	 * bars up to its end and is stamped with the last one's time, so today's daily bar ends at the
	 * latest 5-minute bar. Delayed records end 15 minutes earlier.
	 */
	List<Bar> bars(ProductTable.Product p, String range, boolean delayed) {
		TimeZone zone = TimeZone.getTimeZone("Asia/Hong_Kong");
		Calendar now = Calendar.getInstance(zone, Locale.US);
		if (delayed) {
			now.add(Calendar.MINUTE, -15);
		}
		int stepMinutes;
		Calendar from;
		if (range.equals("1d") || range.equals("1w")) {
			stepMinutes = range.equals("1d") ? 5 : 30;
			int days = range.equals("1d") ? 1 : 5;
			from = tradingDayOnOrBefore(now);
			for (int i = 1; i < days; i++) {
				from.add(Calendar.DAY_OF_MONTH, -1);
				from = tradingDayOnOrBefore(from);
			}
		} else {
			stepMinutes = 24 * 60;
			int months = range.equals("1m") ? 1 : range.equals("3m") ? 3 : range.equals("6m") ? 6
					: range.equals("1y") ? 12 : 36;
			from = (Calendar) now.clone();
			from.add(Calendar.MONTH, -months);
		}

		List<Bar> bars = new ArrayList<Bar>();
		double volatility = 0.002;
		double price = p.basePrice;
		long bucket = -1;
		long time = -1;
		double open = 0;
		double high = 0;
		double low = 0;
		double last = 0;
		long volume = 0;
		long nowMillis = now.getTimeInMillis();
		Calendar day = Calendar.getInstance(zone, Locale.US);
		day.clear();
		day.set(WALK_START[0], WALK_START[1], WALK_START[2]);
		while (!day.after(now)) {
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
				long dayKey = key(day);
				long midnight = day.getTimeInMillis();
				boolean kept = !day.before(from);
				for (int minute = 9 * 60 + 30; minute <= 16 * 60; minute += 5) {
					if (minute > 12 * 60 && minute < 13 * 60) {
						continue; // lunch break
					}
					long t = midnight + minute * 60000L; // Hong Kong keeps no summer time
					if (t > nowMillis) {
						break;
					}
					long key = dayKey + (minute / 60) * 100L + minute % 60;
					double o = price;
					double move = (unit(p.code, key) - 0.5) * 2 * volatility + PULL * (p.basePrice - o) / p.basePrice;
					double l = Math.max(ProductTable.tick(o), o * (1 + move));
					double h = Math.max(o, l) * (1 + unit(p.code, key + 1) * volatility / 2);
					double lo = Math.min(o, l) * (1 - unit(p.code, key + 2) * volatility / 2);
					long v = (long) p.lotSize * (long) (50 + unit(p.code, key + 3) * 950);
					price = l;
					if (!kept) {
						continue;
					}
					// the bar this 5-minute bar belongs to: the day, the 30 minutes up to a
					// half-hour stamp from 09:30, or itself
					long b = stepMinutes == 24 * 60 ? dayKey
							: stepMinutes == 30 ? dayKey + (minute - 570 + 29) / 30 : dayKey + minute;
					if (b != bucket) {
						if (time >= 0) {
							bars.add(new Bar(at(time, zone), open, high, low, last, volume));
						}
						bucket = b;
						open = round(o, p);
						high = round(h, p);
						low = round(lo, p);
						volume = 0;
					}
					time = t;
					high = Math.max(high, round(h, p));
					low = Math.min(low, round(lo, p));
					last = round(l, p);
					volume += v;
				}
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		if (time >= 0) {
			bars.add(new Bar(at(time, zone), open, high, low, last, volume));
		}
		return bars;
	}

	private static Calendar at(long millis, TimeZone zone) {
		Calendar time = Calendar.getInstance(zone, Locale.US);
		time.setTimeInMillis(millis);
		return time;
	}

	private static double round(double value, ProductTable.Product p) {
		return ProductTable.roundToTick(value, p.basePrice);
	}

	private static Calendar tradingDayOnOrBefore(Calendar from) {
		Calendar day = (Calendar) from.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		return day;
	}

	private static long key(Calendar t) {
		return t.get(Calendar.YEAR) * 100000000L + (t.get(Calendar.MONTH) + 1) * 1000000L
				+ t.get(Calendar.DAY_OF_MONTH) * 10000L + t.get(Calendar.HOUR_OF_DAY) * 100L + t.get(Calendar.MINUTE);
	}

	/** A number in [0, 1) fixed by the symbol and the key. */
	private static double unit(String symbol, long key) {
		long h = symbol.hashCode() * 0x9E3779B97F4A7C15L + key * 0xBF58476D1CE4E5B9L;
		h ^= (h >>> 31);
		h *= 0x94D049BB133111EBL;
		h ^= (h >>> 29);
		return (h >>> 11) / (double) (1L << 53);
	}

	// ------------------------------------------------------------------ PNG

	/** A white image with grey frame and the last prices as a blue line. */
	static byte[] png(List<Bar> bars, int width, int height) throws IOException {
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, 0xffffff);
		for (int x = 0; x < width; x++) {
			pixels[x] = 0xaaaaaa;
			pixels[(height - 1) * width + x] = 0xaaaaaa;
		}
		for (int y = 0; y < height; y++) {
			pixels[y * width] = 0xaaaaaa;
			pixels[y * width + width - 1] = 0xaaaaaa;
		}
		if (bars.size() > 1) {
			double min = Double.MAX_VALUE;
			double max = -Double.MAX_VALUE;
			for (Bar b : bars) {
				min = Math.min(min, b.last);
				max = Math.max(max, b.last);
			}
			double span = max - min == 0 ? 1 : max - min;
			int px = -1;
			int py = -1;
			for (int i = 0; i < bars.size(); i++) {
				int x = 2 + (int) Math.round((width - 5) * i / (double) (bars.size() - 1));
				int y = 2 + (int) Math.round((height - 5) * (max - bars.get(i).last) / span);
				if (px >= 0) {
					line(pixels, width, px, py, x, y, 0x1f5fbf);
				}
				px = x;
				py = y;
			}
		}
		return encode(pixels, width, height);
	}

	private static void line(int[] pixels, int width, int x0, int y0, int x1, int y1, int colour) {
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int sx = x0 < x1 ? 1 : -1;
		int sy = y0 < y1 ? 1 : -1;
		int err = dx + dy;
		while (true) {
			pixels[y0 * width + x0] = colour;
			if (x0 == x1 && y0 == y1) {
				break;
			}
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x0 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y0 += sy;
			}
		}
	}

	private static byte[] encode(int[] pixels, int width, int height) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0); // no filter
			for (int x = 0; x < width; x++) {
				int c = pixels[y * width + x];
				raw.write((c >> 16) & 0xff);
				raw.write((c >> 8) & 0xff);
				raw.write(c & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			int n = deflater.deflate(buffer);
			compressed.write(buffer, 0, n);
		}
		deflater.end();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.writeByte(8); // bit depth
		h.writeByte(2); // truecolour
		h.writeByte(0);
		h.writeByte(0);
		h.writeByte(0);
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		out.writeInt(data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
