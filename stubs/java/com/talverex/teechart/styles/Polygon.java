// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

/** One shape of a Map series: its points, closed or not, a depth and a text. */
public class Polygon extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private final PolygonList shapes;
	private final Series points;
	private boolean closed = true;
	private double z;
	private String text = "";

	public Polygon(PolygonList shapes, IBaseChart c)
	{
		super(c);
		this.shapes = shapes;
		points = new Series(c);
	}

	public Series getPoints()
	{
		return points;
	}

	public int add(double x, double y)
	{
		return points.add(x, y);
	}

	public boolean getClosed()
	{
		return closed;
	}

	public void setClosed(boolean value)
	{
		closed = setBooleanProperty(closed, value);
	}

	public void setZ(double value)
	{
		z = setDoubleProperty(z, value);
	}

	public void setText(String value)
	{
		text = setStringProperty(text, value);
	}
}
