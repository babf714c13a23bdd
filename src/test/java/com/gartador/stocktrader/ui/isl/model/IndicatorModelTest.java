/*
 * Feeds six closing prices through IndicatorModel's simple and exponential moving averages,
 * Bollinger bands, RSI and MACD, checking each result's begin index, length and values. A second
 * test counts how many of 400 records fall in each chart range. Each result is a map: Begin Index
 * is the first record that has a value, and Data List holds the values from there on, as plain
 * numbers or as maps of named bands.
 */
package com.gartador.stocktrader.ui.isl.model;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Indicator values against figures worked out by hand from the closes 10, 11, 12, 11, 13, 14.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorModelTest {

	/**
	 * Tolerance for computed values, wide enough to accept rounded figures such as 0.46296.
	 */
	private static final double E = 1e-4;
	private final IndicatorModel model = new IndicatorModel();

	/**
	 * Each record is a map with Time and Last Price keys, and the times are one day apart.
	 */
	static List<Object> records(double... closes) {
		List<Object> records = new ArrayList<Object>();
		Calendar day = Calendar.getInstance();
		day.set(2024, Calendar.JANUARY, 1, 0, 0, 0);

		for (double close : closes) {
			Map<String, Object> record = new HashMap<String, Object>();
			record.put("Time", day.getTime());
			record.put("Last Price", close);
			records.add(record);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}

		return records;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> data, int begin) {
		// Fails unless the first value belongs to record begin, e.g. record 2 for a window of 3.
		assertEquals(begin, data.get("Begin Index"));
		return (List<Object>) data.get("Data List");
	}

	private static double at(List<Object> list, int index, String key) {
		return (Double) ((Map<?, ?>) list.get(index)).get(key);
	}

	@Test
	public void movingAveragesBollingerRsiAndMacd() {
		List<Object> records = records(10, 11, 12, 11, 13, 14);

		// SMA(3): (10+11+12)/3, (11+12+11)/3, (12+11+13)/3, (11+13+14)/3
		List<Object> sma = list(model.calcSimpleMovingAverage(records, Arrays.asList("3")), 2);
		// Six closes with a window of 3 give 6 - 3 + 1 = 4 averages.
		assertEquals(4, sma.size());
		assertEquals(11.0, (Double) sma.get(0), E);
		assertEquals(34 / 3.0, (Double) sma.get(1), E);
		assertEquals(38 / 3.0, (Double) sma.get(3), E);

		// EMA(3), weight 0.5 from the seed 11: 11, 11 + (11 - 11) / 2, 11 + (13 - 11) / 2, 12 + (14 - 12) / 2
		List<Object> ema = list(model.calcExponentialMovingAverage(records, Arrays.asList("3")), 2);
		// Comparing with equals works here because every step with weight 0.5 lands on a whole
		// number, so no rounding enters.
		assertEquals(Arrays.<Object>asList(11.0, 11.0, 12.0, 13.0), ema);

		// Bollinger(3, 2): mid 11, sd of 10, 11, 12 is sqrt(2/3); then mid 34/3, sd sqrt(2/9)
		List<Object> bands = list(model.calcBollinger(records, Arrays.asList("3", "2")), 2);
		// The deviation divides by the window, 3: the squares 1, 0 and 1 sum to 2, giving 2/3.
		assertEquals(11.0, at(bands, 0, "Mid Band"), E);
		assertEquals(2 * Math.sqrt(2 / 3.0), at(bands, 0, "Upper Band"), E);
		assertEquals(2 * Math.sqrt(2 / 9.0), at(bands, 1, "Low Band"), E);

		// RSI(3): changes +1 +1 -1 +2 +1; gains/losses 2/3 and 1/3 give 66.67, then 10/9 and
		// 2/9 give 83.33, then 29/27 and 4/27 give 100 - 100 / 8.25
		List<Object> rsi = list(model.calcRsi(records, Arrays.asList("3")), 3);
		// The first average needs three changes, so RSI starts at record 3 and has 3 values.
		assertEquals(3, rsi.size());
		assertEquals(100 - 100 / 3.0, (Double) rsi.get(0), E);
		assertEquals(100 - 100 / 6.0, (Double) rsi.get(1), E);
		assertEquals(100 - 100 / 8.25, (Double) rsi.get(2), E);

		// MACD(2, 3, 2): EMA(2) 10.5, 11.5, 11.1667, 12.3889, 13.4630 less EMA(3) 11, 11, 12, 13
		// gives 0.5, 0.1667, 0.3889, 0.4630; the signal starts at (0.5 + 0.1667) / 2
		List<Object> macd = list(model.calcMacd(records, Arrays.asList("2", "3", "2")), 3);
		// MACD values exist from record 2, but the signal needs two of them, so the list starts at
		// record 3.
		assertEquals(3, macd.size());
		assertEquals(1 / 6.0, at(macd, 0, "MACD"), E);
		assertEquals(1 / 3.0, at(macd, 0, "MACD Signal"), E);
		assertEquals(-1 / 6.0, at(macd, 0, "MACD Hist"), E);
		assertEquals(0.46296, at(macd, 2, "MACD"), E);
		// The signal at record 5 is 0.37037 from record 4 plus (0.46296 - 0.37037) × 2/3 =
		// 0.43210.
		assertEquals(0.43210, at(macd, 2, "MACD Signal"), E);
	}

	@Test
	public void splitsTheFullRangeByMonthsBeforeTheLastRecord() {
		double[] closes = new double[400];
		// All closes are equal, since only the number of records in each range is checked.
		Arrays.fill(closes, 1);
		SparseArray<List<Object>> split = model.splitRecords(records(closes));

		// 400 days from 1 Jan 2024 end on 3 Feb 2025; one month back is 3 Jan 2025
		assertEquals(31, split.get(ChartRange.THIRD_RANGE).size());
		assertEquals(366, split.get(ChartRange.SIXTH_RANGE).size());
		assertEquals(400, split.get(ChartRange.FULL_RANGE).size());
	}
}
