// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;

/** A series of polygon shapes (one point each, its shape drawn in the axes' scale). */
public class Map extends Series
{
	private static final long serialVersionUID = 1L;
	private final PolygonList shapes = new PolygonList();

	public Map()
	{
		this(null);
	}

	public Map(IBaseChart c)
	{
		super(c);
	}

	public PolygonList getShapes()
	{
		return shapes;
	}

	@Override
	public void clear()
	{
		shapes.clear();
		super.clear();
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		g.setBrush(new ChartBrush(chart, drawColor()));
		for (int i = 0; i < shapes.size(); i++)
		{
			Series p = shapes.getPolygon(i).getPoints();
			Point[] pts = new Point[p.getCount()];
			for (int t = 0; t < pts.length; t++)
				pts[t] = new Point(calcXPosValue(p.getXValues().getValue(t)), calcYPosValue(p.getYValues().getValue(t)));
			if (shapes.getPolygon(i).getClosed())
				g.polygon(pts);
			else
				g.polyline(pts);
		}
	}
}
