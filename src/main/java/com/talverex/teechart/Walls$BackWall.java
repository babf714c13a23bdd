/*
 * Back wall of a chart's wall set. It starts opaque, with a silver brush and a visible gradient
 * between two fixed colours, with no middle colour. In 3D it sits at the aspect's full depth: a
 * cube iSize thick when iSize is positive, otherwise a flat rectangle. In 2D it is a plain
 * rectangle.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.IGraphics3D;

public class Walls$BackWall extends Wall
{
	final Walls owner;
	
	public Walls$BackWall(final Walls o, IBaseChart chart, Walls walls) 
	{
		super(chart);
		this.owner = o;
		this.setColor(Color.SILVER);
		ChartBrush brush = this.getBrush();
		brush.setDefaultColor(Color.SILVER);
		brush.setVisible(true);
		this.setTransparent(false);
		Gradient g = brush.getGradient();
		g.setVisible(true);
		g.setEndColor(Color.fromArgb(255, 255, 255));
		g.setMiddleColor(Color.EMPTY);
		g.setStartColor(Color.fromArgb(234,234,234));
		g.setUseMiddle(false);
	}

	@Override
	public void paint(IGraphics3D g3D, Rectangle rect)
	{
		prepareGraphics(g3D);
		boolean view3D = chart.getAspect().getView3D();
		
		if (view3D)
		{
			int z0 = chart.getAspect().getWidth3D();
			
			if (this.iSize > 0)
			{
				Rectangle p = rect.copy();
				// The wall is lowered by the bottom wall's thickness so the two meet. Example:
				// bottom edge 300 and bottom wall size 5 give 305. The thickness is 0 when 3D is
				// off or walls are hidden.
				p.setBottom(p.getBottom() + this.owner.calcWallSize(chart.getAxes().getBottom()));
				g3D.cube(p, z0, z0 + this.iSize, this.getShouldDark());
			}
			else
				g3D.rectangle(rect, z0);
		}
		else
			g3D.rectangle(rect);
	}
	
    /**
     * Returns true only while the wall is opaque.
     */
    protected boolean shouldSerializeTransparent()
    {
      return !(this.getTransparent());
    }
}
