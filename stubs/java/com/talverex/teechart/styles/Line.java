// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.IGraphics3D;

/** Points joined by straight lines. */
public class Line extends Series
{
	private static final long serialVersionUID = 1L;
	private ChartPen linePen;

	public Line()
	{
		this(null);
	}

	public Line(IBaseChart c)
	{
		super(c);
	}

	public ChartPen getLinePen()
	{
		if (linePen == null)
			linePen = new ChartPen(chart, getColor());
		return linePen;
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		ChartPen pen = new ChartPen(chart, drawColor());
		pen.setWidth(getLinePen().getWidth());
		g.setPen(pen);
		for (int i = 1; i < getCount(); i++)
			g.line(calcXPos(i - 1), calcYPos(i - 1), calcXPos(i), calcYPos(i));
	}
}
