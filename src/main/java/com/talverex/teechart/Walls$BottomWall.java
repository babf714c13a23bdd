/*
 * Floor of the wall set, white by default. With a positive iSize it is a slab that thick just
 * below rect, running from depth 0 to the aspect's 3D width. Otherwise it is a flat horizontal
 * plane along rect's bottom edge.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;

public class Walls$BottomWall extends Wall
{
	public Walls$BottomWall(final Walls o, IBaseChart chart, Walls walls) 
	{
		super(chart);
		this.owner = o;
		setColor(Color.WHITE);
	}

	final Walls owner;
	
	@Override
	public void paint(IGraphics3D g3D, Rectangle rect)
	{
		prepareGraphics(g3D);
		int depth = chart.getAspect().getWidth3D();
		
		if (this.iSize > 0)
		{
			Rectangle p = rect.copy();
			// Example: y 10 and height 200 put the slab from y 210 to 210 plus iSize.
			p.y = p.getBottom();
			p.height = this.iSize;
			g3D.cube(p, 
					0, 
					depth, 
					this.getShouldDark());
		}
		else
		{
			g3D.rectangleY(rect.getLeft(),
					rect.getBottom() - this.iSize,
					rect.getRight(),
					0,
					depth);
		}
	}
}
