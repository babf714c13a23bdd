// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

/** A view of one point of a series: reading and writing go to the series' value lists. */
public class SeriesPoint
{
	private final Series series;
	private final int index;

	public SeriesPoint(Series series, int index)
	{
		this.series = series;
		this.index = index;
	}

	public double getX()
	{
		return series.getXValues().getValue(index);
	}

	public void setX(double value)
	{
		series.getXValues().setValue(index, value);
	}

	public double getY()
	{
		return series.getYValues().getValue(index);
	}

	public void setY(double value)
	{
		series.getYValues().setValue(index, value);
	}

}
