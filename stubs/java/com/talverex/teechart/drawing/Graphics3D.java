// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import android.graphics.Canvas;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.PointDouble;

/** The drawing surface with the helpers the 3D pie drawing uses (flat: depth is ignored). */
public class Graphics3D extends IGraphics3D
{
	public Point[] iPoints = new Point[4];
	public PointDouble[] iPointDoubles = new PointDouble[4];

	public Graphics3D(IBaseChart chart, Canvas canvas)
	{
		super(chart, canvas);
	}

	public IBaseChart getChart()
	{
		return chart;
	}

	/** The first count points of an array. */
	public static PointDouble[] sliceArray(PointDouble[] p, int count)
	{
		PointDouble[] result = new PointDouble[count];
		System.arraycopy(p, 0, result, 0, count);
		return result;
	}

	public Point calc3DPos(int x, int y, int z)
	{
		return new Point(x, y);
	}

	public Point calc3DPos(Point p, int z)
	{
		return calc3DPos(p.x, p.y, z);
	}

	public void calc3DPos(PointDouble target, int x, int y, int z)
	{
		target.x = x;
		target.y = y;
	}

	/** The point at angle (radians) on the ellipse inside r, at depth z. */
	public PointDouble pointFromCircle(IGraphics3D.PieRect r, double angle, int z, boolean flat)
	{
		double xRadius = r.rect.width / 2.0;
		double yRadius = r.rect.height / 2.0;
		double cx = r.rect.x + xRadius;
		double cy = r.rect.y + yRadius;
		return new PointDouble(cx + Math.cos(angle) * xRadius, cy - Math.sin(angle) * yRadius);
	}

	/** Fills with the colour made darker by quantity. */
	public void internalApplyDark(Color c, int quantity)
	{
		getBrush().setColor(c.applyDark(quantity));
	}

	public void polygonFour()
	{
		polygon(iPoints);
	}

	public void polygonFourDouble()
	{
		polygon(iPointDoubles);
	}

	/** True when p lies within tolerance pixels of the segment (x0,y0)-(x1,y1). */
	public static boolean pointInLineTolerance(Point p, int x0, int y0, int x1, int y1, int tolerance)
	{
		double dx = x1 - x0;
		double dy = y1 - y0;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : ((p.x - x0) * dx + (p.y - y0) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		double px = x0 + t * dx - p.x;
		double py = y0 + t * dy - p.y;
		return Math.sqrt(px * px + py * py) <= tolerance;
	}
}
