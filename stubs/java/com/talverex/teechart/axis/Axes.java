// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.ZoomDirections;
import java.util.ArrayList;

public class Axes extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private final Axis left;
	private final Axis right;
	private final Axis top;
	private final Axis bottom;
	private final Axis depth;
	private final ArrayList<Axis> custom = new ArrayList<Axis>();
	private boolean visible = true;

	public Axes(IBaseChart c)
	{
		super(c);
		left = new Axis(c, false);
		right = new Axis(c, false);
		top = new Axis(c, true);
		bottom = new Axis(c, true);
		depth = new Axis(c, false);
		depth.setVisible(false);
	}

	public Axis getDepth()
	{
		return depth;
	}

	public Axis getLeft()
	{
		return left;
	}

	public Axis getRight()
	{
		return right;
	}

	public Axis getTop()
	{
		return top;
	}

	public Axis getBottom()
	{
		return bottom;
	}

	public ArrayList<Axis> getCustom()
	{
		return custom;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	/**
	 * Zooms to a pixel rectangle: each horizontal axis takes the values at x0..x1, each vertical
	 * one those at y1..y0 (screen y grows downwards), as the zoom's direction allows.
	 */
	public void doZoom(int x0, int y0, int x1, int y1)
	{
		ZoomDirections dir = chart.getZoom() == null ? ZoomDirections.BOTH : chart.getZoom().getDirection();
		boolean horiz = dir != ZoomDirections.VERTICAL;
		boolean vert = dir != ZoomDirections.HORIZONTAL;
		double[] h = { bottom.calcPosPoint(x0), bottom.calcPosPoint(x1), top.calcPosPoint(x0), top.calcPosPoint(x1) };
		double[] v = { left.calcPosPoint(y1), left.calcPosPoint(y0), right.calcPosPoint(y1), right.calcPosPoint(y0) };
		if (horiz)
		{
			bottom.setMinMax(h[0], h[1]);
			top.setMinMax(h[2], h[3]);
		}
		if (vert)
		{
			left.setMinMax(v[0], v[1]);
			right.setMinMax(v[2], v[3]);
		}
	}
}
