package com.gartador.stocktrader.ui.isl.model;

import android.util.SparseArray;
import android.widget.EditText;

import com.app.res.ViewIds;
import com.gartador.stocktrader.network.HttpClientManager;
import com.gartador.stocktrader.support.AppSession;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import hk.com.lanberel.ChartImageUrl;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.net.SessionManager;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Price records of the chart and the indicators computed from them.
 *
 * Records come from the chart-data URL that ChartImageUrl holds, its last placeholder filled with
 * the range's category id. A code typed in the chart screen's code box replaces the product code
 * and delay type as DialogUtils.openChart forms them, and they stay there; an empty box keeps the
 * code last charted. The answer is plain text, one record a line:
 * "yyyy-MM-dd HH:mm,open,high,low,last,volume". Each record is a map with "Time" (Date),
 * "Open Price", "High Price", "Low Price", "Last Price" (Double) and "Volume" (Long).
 *
 * Each indicator map holds "Begin Index", the index of the first record that has a value, and
 * "Data List", one value per record from there on.
 */
public final class IndicatorModel {

	/**
	 * Indicator tags (section * 100 + row), titles and parameters: title, maximum and default of
	 * each of three parameters, a maximum of 0 marking an unused one.
	 */
	private static final int[] TAGS = {0, 1, 2, 200, 201};
	private static final String[] TITLES = {"Bollinger Band", "Simple Moving Average", "Exponential Moving Average", "RSI", "MACD"};
	private static final String[][] PARAM_TITLES = {{"Period", "Std Dev", ""}, {"Period", "", ""}, {"Period", "", ""}, {"Period", "", ""}, {"Fast", "Slow", "Signal"}};
	private static final int[][] PARAM_MAX = {{100, 5, 0}, {100, 0, 0}, {100, 0, 0}, {100, 0, 0}, {50, 100, 50}};
	private static final int[][] PARAM_DEFAULTS = {{20, 2, 0}, {10, 0, 0}, {10, 0, 0}, {14, 0, 0}, {12, 26, 9}};

	public int count = 0;
	public List<Integer> itemCounts = new ArrayList<Integer>();
	public List<String> groupTitles = new ArrayList<String>();
	public SparseArray<HashMap<String, Object>> indicatorParams = new SparseArray<HashMap<String, Object>>();

	/**
	 * Rebuilds the sections (overlays, volume, oscillators) and each indicator's parameters.
	 */
	public final void refresh() {
		groupTitles.clear();
		groupTitles.add("Overlays");
		groupTitles.add("Volume");
		groupTitles.add("Oscillators");
		itemCounts.clear();
		itemCounts.add(3);
		itemCounts.add(0);
		itemCounts.add(2);
		count = groupTitles.size();
		indicatorParams.clear();

		for (int i = 0; i < TAGS.length; i++) {
			HashMap<String, Object> indicator = new HashMap<String, Object>();
			indicator.put("title", TITLES[i]);

			for (int key = 1; key <= 3; key++) {
				indicator.put(key + " title", PARAM_TITLES[i][key - 1]);
				indicator.put(key + " max", PARAM_MAX[i][key - 1]);
				indicator.put(key + " current", PARAM_DEFAULTS[i][key - 1]);
			}

			indicatorParams.put(TAGS[i], indicator);
		}
	}

	public final String getCategoryId(int rangeIndex) {
		return ChartRange.CATEGORY_IDS[rangeIndex];
	}

	/**
	 * Loads the records of one range. A failed request or an unreadable line gives fewer records,
	 * never an exception.
	 */
	public final List<Object> getRecords(String categoryId, int rangeIndex) {
		List<Object> records = new ArrayList<Object>();
		String code = ((EditText) AppSession.getInstance().getMainActivity().findViewById(ViewIds.inputText)).getText().toString().trim();

		if (code.length() > 0) {
			ChartImageUrl.getDefault().setProductCode(String.format("%s.%s", code, OrderUtils.marketForCode(code)));
			ChartImageUrl.getDefault().setDelayType(SessionManager.getInstance().isRealtimeExchange(OrderUtils.exchangeForCode(code)) ? "0" : "1");
		}

		String url = String.format(ChartImageUrl.getDefault().getChartFormatedURL(), categoryId);
		String body;

		try {
			Response response = HttpClientManager.getInstance().getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
			body = response.body().string();
		} catch (IOException ex) {
			return records;
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

		for (String line : body.split("\n")) {
			String[] fields = line.trim().split(",");

			if (fields.length < 6) {
				continue;
			}

			try {
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("Time", format.parse(fields[0].trim()));
				record.put("Open Price", Double.valueOf(fields[1].trim()));
				record.put("High Price", Double.valueOf(fields[2].trim()));
				record.put("Low Price", Double.valueOf(fields[3].trim()));
				record.put("Last Price", Double.valueOf(fields[4].trim()));
				record.put("Volume", Long.valueOf(fields[5].trim()));
				records.add(record);
			} catch (ParseException ex) {
			} catch (NumberFormatException ex) {
			}
		}

		return records;
	}

	/**
	 * Splits the full range into the ranges from 1 month to 3 years, each holding the records
	 * after the last record's time less its months.
	 */
	public final SparseArray<List<Object>> splitRecords(List<Object> records) {
		SparseArray<List<Object>> split = new SparseArray<List<Object>>();

		for (int range = ChartRange.THIRD_RANGE; range <= ChartRange.FULL_RANGE; range++) {
			List<Object> part = new ArrayList<Object>();

			if (records != null && records.size() > 0) {
				Calendar cutoff = Calendar.getInstance();
				cutoff.setTime(timeOf(records.get(records.size() - 1)));
				cutoff.add(Calendar.MONTH, -ChartRange.MONTHS[range]);

				for (Object record : records) {
					if (range == ChartRange.FULL_RANGE || timeOf(record).after(cutoff.getTime())) {
						part.add(record);
					}
				}
			}

			split.put(range, part);
		}

		return split;
	}

	/**
	 * Parameters: period and width in standard deviations. "Upper Band" and "Low Band" are the
	 * distances from "Mid Band", the simple moving average.
	 */
	public final Map<String, Object> calcBollinger(List<Object> records, List<String> params) {
		int period = param(params, 0, 0);
		int width = param(params, 1, 0);
		double[] closes = closes(records);
		List<Object> list = new ArrayList<Object>();

		for (int i = period - 1; i < closes.length; i++) {
			double mid = mean(closes, i - period + 1, period);
			double sum = 0;

			for (int j = i - period + 1; j <= i; j++) {
				sum += (closes[j] - mid) * (closes[j] - mid);
			}

			double band = width * Math.sqrt(sum / period);
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("Mid Band", mid);
			entry.put("Upper Band", band);
			entry.put("Low Band", band);
			list.add(entry);
		}

		return result(period - 1, list);
	}

	public final Map<String, Object> calcSimpleMovingAverage(List<Object> records, List<String> params) {
		int period = param(params, 0, 1);
		double[] closes = closes(records);
		List<Object> list = new ArrayList<Object>();

		for (int i = period - 1; i < closes.length; i++) {
			list.add(mean(closes, i - period + 1, period));
		}

		return result(period - 1, list);
	}

	/**
	 * Starts from the simple average of the first period, then weighs each close by 2 / (period + 1).
	 */
	public final Map<String, Object> calcExponentialMovingAverage(List<Object> records, List<String> params) {
		int period = param(params, 0, 2);
		double[] ema = ema(closes(records), 0, period);
		List<Object> list = new ArrayList<Object>();

		for (int i = period - 1; i < ema.length; i++) {
			list.add(ema[i]);
		}

		return result(period - 1, list);
	}

	/**
	 * Wilder's RSI: the first averages of gains and losses are simple means over period changes,
	 * later ones are smoothed as (previous * (period - 1) + change) / period.
	 */
	public final Map<String, Object> calcRsi(List<Object> records, List<String> params) {
		int period = param(params, 0, 3);
		double[] closes = closes(records);
		List<Object> list = new ArrayList<Object>();
		double gain = 0;
		double loss = 0;

		for (int i = 1; i < closes.length; i++) {
			double change = closes[i] - closes[i - 1];
			double up = Math.max(change, 0);
			double down = Math.max(-change, 0);

			if (i <= period) {
				gain += up / period;
				loss += down / period;
			} else {
				gain = (gain * (period - 1) + up) / period;
				loss = (loss * (period - 1) + down) / period;
			}

			if (i >= period) {
				list.add(loss == 0 ? 100.0 : 100.0 - 100.0 / (1.0 + gain / loss));
			}
		}

		return result(period, list);
	}

	/**
	 * MACD is the fast less the slow exponential average, its signal the exponential average of
	 * MACD over the signal period, and "MACD Hist" MACD less the signal.
	 */
	public final Map<String, Object> calcMacd(List<Object> records, List<String> params) {
		int fast = param(params, 0, 4);
		int slow = param(params, 1, 4);
		int signalPeriod = param(params, 2, 4);
		double[] closes = closes(records);
		double[] fastEma = ema(closes, 0, fast);
		double[] slowEma = ema(closes, 0, slow);
		int macdBegin = Math.max(fast, slow) - 1;
		double[] macd = new double[closes.length];

		for (int i = macdBegin; i < closes.length; i++) {
			macd[i] = fastEma[i] - slowEma[i];
		}

		double[] signal = ema(macd, macdBegin, signalPeriod);
		int begin = macdBegin + signalPeriod - 1;
		List<Object> list = new ArrayList<Object>();

		for (int i = begin; i < closes.length; i++) {
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("MACD", macd[i]);
			entry.put("MACD Signal", signal[i]);
			entry.put("MACD Hist", macd[i] - signal[i]);
			list.add(entry);
		}

		return result(begin, list);
	}

	/**
	 * The parameter at index, or its default when the screen has stored none.
	 */
	private static int param(List<String> params, int index, int indicator) {
		if (params != null && index < params.size()) {
			return Integer.parseInt(params.get(index));
		}

		return PARAM_DEFAULTS[indicator][index];
	}

	private static Date timeOf(Object record) {
		return (Date) ((Map<?, ?>) record).get("Time");
	}

	private static double[] closes(List<Object> records) {
		double[] closes = new double[records.size()];

		for (int i = 0; i < closes.length; i++) {
			closes[i] = Double.parseDouble(((Map<?, ?>) records.get(i)).get("Last Price").toString());
		}

		return closes;
	}

	private static double mean(double[] values, int from, int length) {
		double sum = 0;

		for (int i = from; i < from + length; i++) {
			sum += values[i];
		}

		return sum / length;
	}

	/**
	 * Exponential average of values from index from on; entries before from + period - 1 stay 0.
	 */
	private static double[] ema(double[] values, int from, int period) {
		double[] ema = new double[values.length];
		int start = from + period - 1;

		if (start < values.length) {
			ema[start] = mean(values, from, period);
		}

		for (int i = start + 1; i < values.length; i++) {
			ema[i] = ema[i - 1] + (values[i] - ema[i - 1]) * 2.0 / (period + 1);
		}

		return ema;
	}

	private static Map<String, Object> result(int begin, List<Object> list) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("Begin Index", begin);
		result.put("Data List", list);
		return result;
	}
}
