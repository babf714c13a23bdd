package com.gartador.stocktrader.ui.isl.model;

/**
 * The chart's periods. Each value equals the screen's period index: 1 day, 1 week, 1 month, 3
 * months, 6 months, 1 year and 3 years.
 */
public final class ChartRange {

	public static final int FIRST_RANGE = 0;
	public static final int SECOND_RANGE = 1;
	public static final int THIRD_RANGE = 2;
	public static final int FOURTH_RANGE = 3;
	public static final int FIFTH_RANGE = 4;
	public static final int SIXTH_RANGE = 5;
	public static final int FULL_RANGE = 6;

	/**
	 * The chart-data server's name for each range, sent as the URL's ftype.
	 */
	static final String[] CATEGORY_IDS = {"1d", "1w", "1m", "3m", "6m", "1y", "3y"};

	/**
	 * How many months back from the last record each range of the full range reaches.
	 */
	static final int[] MONTHS = {0, 0, 1, 3, 6, 12, 36};

	private ChartRange() {
	}
}
