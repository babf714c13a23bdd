// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.misc;

public final class Utils
{
	private Utils()
	{
	}

	/** The series classes a chart file may name, by index. */
	public static final Class<?>[] seriesTypesOf = { com.talverex.teechart.styles.Bar.class,
			com.talverex.teechart.styles.Area.class, com.talverex.teechart.styles.Points.class,
			com.talverex.teechart.styles.Candle.class, com.talverex.teechart.styles.HighLow.class,
			com.talverex.teechart.styles.Line.class, com.talverex.teechart.styles.Map.class };

	public static int round(double value)
	{
		return (int) Math.round(value);
	}

	public static double pow(double x, int y)
	{
		return Math.pow(x, y);
	}
}
