// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;

/** A series drawn round a circle inside the chart rectangle, with labels round its edge. */
public class Custom2DPolar extends Series
{
	private static final long serialVersionUID = 1L;
	protected SeriesPointer iPointer;
	private boolean circleLabels;
	private boolean circled;
	private int rotationAngle;
	private double angleIncrement = 30;

	public Custom2DPolar(IBaseChart c)
	{
		super(c);
		iPointer = new SeriesPointer(c);
	}

	public SeriesPointer getPointer()
	{
		return iPointer;
	}

	public void setCircleLabels(boolean value)
	{
		circleLabels = setBooleanProperty(circleLabels, value);
	}

	public void setCircled(boolean value)
	{
		circled = setBooleanProperty(circled, value);
	}

	public void setRotationAngle(int value)
	{
		rotationAngle = setIntegerProperty(rotationAngle, value);
	}

	public void setAngleIncrement(double value)
	{
		angleIncrement = setDoubleProperty(angleIncrement, value);
	}

	private Rectangle circleRect()
	{
		Rectangle r = chart.getChartRect();
		if (circled)
		{
			int size = Math.min(r.width, r.height);
			r = new Rectangle(r.x + (r.width - size) / 2, r.y + (r.height - size) / 2, size, size);
		}
		return r;
	}

	public int getXRadius()
	{
		return circleRect().width / 2;
	}

	public int getYRadius()
	{
		return circleRect().height / 2;
	}

	public int getCircleXCenter()
	{
		Rectangle r = circleRect();
		return r.x + r.width / 2;
	}

	public int getCircleYCenter()
	{
		Rectangle r = circleRect();
		return r.y + r.height / 2;
	}

	/** The point at angle (radians) on the ellipse of the given radii round the centre. */
	public Point angleToPos(double angle, double xRadius, double yRadius)
	{
		return new Point(getCircleXCenter() + (int) Math.round(xRadius * Math.cos(angle)),
				getCircleYCenter() - (int) Math.round(yRadius * Math.sin(angle)));
	}

	/** The label shown at an angle (degrees) of the edge. */
	protected String getCircleLabel(double angle, int index)
	{
		return String.valueOf(Math.round(angle));
	}

	/** Draws the circle and, when asked, the labels round it. */
	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		g.setPen(getMarks().getPen());
		g.getBrush().setVisible(false);
		g.ellipse(circleRect());
		g.getBrush().setVisible(true);
		if (circleLabels && angleIncrement > 0)
		{
			int index = 0;
			for (double a = 0; a < 360; a += angleIncrement)
			{
				Point p = angleToPos((a + rotationAngle) * Math.PI / 180, getXRadius() + 10, getYRadius() + 10);
				g.textOut(p.x, p.y, getCircleLabel(a, index++));
			}
		}
	}
}
