// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;

/** A vertical bar from zero (or the axis bottom) up to each value. */
public class Bar extends Series
{
	private static final long serialVersionUID = 1L;

	public Bar()
	{
		this(null);
	}

	public Bar(IBaseChart c)
	{
		super(c);
	}

	private ChartPen pen;
	private int barWidthPercent = 70;

	/** The pen of the bars' outlines. */
	public ChartPen getPen()
	{
		if (pen == null)
			pen = new ChartPen(chart, Color.BLACK);
		return pen;
	}

	/** A bar's width in percent of the space between two points. */
	public void setBarWidthPercent(int value)
	{
		barWidthPercent = setIntegerProperty(barWidthPercent, value);
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		g.setBrush(new ChartBrush(chart, drawColor()));
		int half = Math.max(1, getHorizAxis().calcSizeValue(1) * barWidthPercent / 200);
		g.setPen(getPen());
		int zero = getVertAxis().calcYPosValue(Math.max(0, getVertAxis().getMinimum()));
		for (int i = 0; i < getCount(); i++)
		{
			int x = calcXPos(i);
			int y = calcYPos(i);
			g.rectangle(Rectangle.fromLTRB(x - half, Math.min(y, zero), x + half, Math.max(y, zero)));
		}
	}
}
