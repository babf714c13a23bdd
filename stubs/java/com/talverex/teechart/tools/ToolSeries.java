// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.styles.Series;

/** A tool tied to one series, drawing against that series' axes (or the chart's). */
public class ToolSeries extends Tool
{
	private static final long serialVersionUID = 1L;
	protected Series iSeries;

	public ToolSeries()
	{
		this((IBaseChart) null);
	}

	public ToolSeries(IBaseChart c)
	{
		super(c);
	}

	public Series getSeries()
	{
		return iSeries;
	}

	public void setSeries(Series value)
	{
		iSeries = value;
		invalidate();
	}

	public Axis getHorizAxis()
	{
		return iSeries != null ? iSeries.getHorizAxis() : chart.getAxes().getBottom();
	}

	public Axis getVertAxis()
	{
		return iSeries != null ? iSeries.getVertAxis() : chart.getAxes().getLeft();
	}
}
