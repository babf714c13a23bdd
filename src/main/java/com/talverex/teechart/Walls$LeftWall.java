/*
 * Left side wall with a light yellow brush by default. Vertically it runs from rect's top to its
 * bottom plus the bottom wall's thickness. With a positive iSize it is a cube that thick to the
 * left of rect, reaching the 3D width plus the back wall's size in depth. Otherwise it is a flat
 * plane at rect's left edge, reaching only the 3D width.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;

public class Walls$LeftWall extends Wall
{
	final Walls owner;
	
	public Walls$LeftWall(final Walls o, IBaseChart chart, Walls walls) 
	{
		super(chart);
		this.owner = o;
		getBrush().setDefaultColor(Color.LIGHT_YELLOW);
	}

	@Override
	public void paint(IGraphics3D g3D, Rectangle rect)
	{
		prepareGraphics(g3D);
		// Example: bottom edge 300 and bottom wall size 5 make the wall end at 305, level with the
		// floor slab's underside.
		int y1 = rect.getBottom() + this.owner.calcWallSize(chart.getAxes().getBottom());
		int depth = chart.getAspect().getWidth3D();
		
		if (this.iSize > 0)
			g3D.cube(rect.getLeft() - this.iSize, 
					rect.getTop(), 
					rect.getLeft(), y1, 
					0, 
					depth + this.owner.getBack().getSize(), 
					this.getShouldDark());
		else
			g3D.rectangleZ(rect.getLeft(), rect.getTop(), y1, 0, depth);
	}
	
	@Override
	public Color getColor()
	{
		return super.getColor();
	}
	
	@Override
	public void setColor(Color value)
	{
		super.setColor(value);
	}
}
