// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import java.io.Serializable;

public class TeeBase implements Serializable
{
	private static final long serialVersionUID = 1L;
	public transient IBaseChart chart;
	public boolean InternalUse;

	public TeeBase(IBaseChart c)
	{
		chart = c;
	}

	public IBaseChart getChart()
	{
		return chart;
	}

	public void setChart(IBaseChart value)
	{
		chart = value;
	}

	public void invalidate()
	{
		if (chart != null)
			chart.invalidate();
	}

	protected boolean setBooleanProperty(boolean oldValue, boolean value)
	{
		if (oldValue != value)
			invalidate();
		return value;
	}

	protected int setIntegerProperty(int oldValue, int value)
	{
		if (oldValue != value)
			invalidate();
		return value;
	}

	protected double setDoubleProperty(double oldValue, double value)
	{
		if (oldValue != value)
			invalidate();
		return value;
	}

	protected String setStringProperty(String oldValue, String value)
	{
		if (oldValue == null ? value != null : !oldValue.equals(value))
			invalidate();
		return value;
	}

	protected com.talverex.teechart.drawing.Color setColorProperty(com.talverex.teechart.drawing.Color oldValue, com.talverex.teechart.drawing.Color value)
	{
		if (oldValue != value)
			invalidate();
		return value;
	}
}
