// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;

/** A line with the area below it filled down to the bottom of the vertical axis. */
public class Area extends Line
{
	private static final long serialVersionUID = 1L;

	public Area()
	{
		this(null);
	}

	public Area(IBaseChart c)
	{
		super(c);
	}

	private ChartPen areaLines;
	private int transparency;

	/** The pen of the lines under the area (drawn from each point down). */
	public ChartPen getAreaLines()
	{
		if (areaLines == null)
			areaLines = new ChartPen(chart, Color.BLACK, false);
		return areaLines;
	}

	public Gradient getGradient()
	{
		return getBrush().getGradient();
	}

	/** How transparent the fill is, 0 (opaque) to 100. */
	public void setTransparency(int value)
	{
		transparency = setIntegerProperty(transparency, value);
	}

	@Override
	protected void draw()
	{
		if (getCount() > 1)
		{
			IGraphics3D g = chart.getGraphics3D();
			int bottom = getVertAxis().calcYPosValue(getVertAxis().getMinimum());
			Point[] p = new Point[getCount() + 2];
			for (int i = 0; i < getCount(); i++)
				p[i] = new Point(calcXPos(i), calcYPos(i));
			p[getCount()] = new Point(calcXPos(getCount() - 1), bottom);
			p[getCount() + 1] = new Point(calcXPos(0), bottom);
			Color c = getGradient().getVisible() ? getGradient().getStartColor() : drawColor();
			g.setBrush(new ChartBrush(chart, c.transparentColor(transparency)));
			g.setPen(getAreaLines());
			g.polygon(p);
		}
		super.draw();
	}
}
