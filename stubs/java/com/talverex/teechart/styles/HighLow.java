// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.IGraphics3D;

/** A vertical line from each point's low to its high (y holds the high). */
public class HighLow extends Series
{
	private static final long serialVersionUID = 1L;
	private final ValueList lowValues = new ValueList(this, "Low");
	private ChartPen highPen;
	private ChartPen lowPen;

	public HighLow()
	{
		this(null);
	}

	public HighLow(IBaseChart c)
	{
		super(c);
		vyValues.setName("High");
	}

	public ChartPen getHighPen()
	{
		if (highPen == null)
			highPen = new ChartPen(chart, getColor());
		return highPen;
	}

	public ChartPen getLowPen()
	{
		if (lowPen == null)
			lowPen = new ChartPen(chart, getColor());
		return lowPen;
	}

	public int Add(double x, double high, double low)
	{
		lowValues.tempValue = low;
		return add(x, high);
	}

	@Override
	public double getMinYValue()
	{
		return lowValues.getMinimum();
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		g.setPen(new ChartPen(chart, drawColor()));
		for (int i = 0; i < getCount(); i++)
			g.line(calcXPos(i), calcYPos(i), calcXPos(i), getVertAxis().calcYPosValue(lowValues.getValue(i)));
	}
}
