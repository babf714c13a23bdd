/*
 * Holds the corner points of a zoom or scroll drag, which start together at one point and are
 * ordered before use.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.Point;

public class ZoomScroll extends TeeBase
{
	/**
	 * Zoom fills AxesMinMax with minimum and maximum pairs for the left, top, right and bottom
	 * axes.
	 */
	public class ZoomSnapshot {
		public double[] AxesMinMax;
		public int CustomCount;
		public double[][] CustomMinMax;
		
		public ZoomSnapshot()
		{
		}
	}
	
	private transient boolean active;
	public transient int x0;
	public transient int x1;
	public transient int y0;
	public transient int y1;
	
	public ZoomScroll(IBaseChart zchart)
	{
		super(zchart);
	}
	
	public boolean getActive()
	{
		return active;
	}
	
	public void setActive(boolean bActive)
	{
		active = bActive;
	}
	
	public void check()
	{
		if (x0 > x1)
		{
			int tmp = x0;
			x0 = x1;
			x1 = tmp;
		}
		if (y0 > y1)
		{
			int tmp = y0;
			y0 = y1;
			y1 = tmp;
		}
	}
	
	public final void activate(Point pt)
	{
		activate(pt.x, pt.y);
	}
	
	public void activate(int x, int y)
	{
		x0 = x;
		y0 = y;
		x1 = x;
		y1 = y;
		active = true;
	}
	
}
