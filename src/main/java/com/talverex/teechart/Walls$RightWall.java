/*
 * Right side wall with a light yellow brush, hidden by default. It is sized like the left wall but
 * sits at rect's right edge. With a positive iSize it is a cube extending outward that far.
 * Otherwise it is a flat plane one unit deeper than the 3D width.
 */
package com.talverex.teechart;

import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;

public class Walls$RightWall extends Wall
{
	final Walls owner;
	
	public Walls$RightWall(final Walls o, IBaseChart chart, Walls walls) 
	{
		super(chart);
		this.owner = o;
		// Walls.paint checks getVisible, so this wall is not drawn until setVisible(true).
		this.visible = false;
		getBrush().setDefaultColor(Color.LIGHT_YELLOW);
	}

	@Override
	public void paint(IGraphics3D g3D, Rectangle rect)
	{
		prepareGraphics(g3D);
		int y1 = rect.getBottom() + this.owner.calcWallSize(chart.getAxes().getBottom());
		int depth = chart.getAspect().getWidth3D();
		
		if (this.iSize > 0)
		{
			g3D.cube(rect.getRight(), 
					rect.getTop(), 
					rect.getRight() + this.iSize, 
					y1, 
					0, 
					depth + this.owner.getBack().getSize(),
					this.getShouldDark());
		}
		else
			g3D.rectangleZ(rect.getRight(), 
					rect.getTop(), 
					y1, 
					0, 
					depth+1);
	}
	
	@Override
	public boolean getVisible()
	{
		return super.getVisible();			
	}
	
	@Override
	public void setVisible(boolean value)
	{
		super.setVisible(value);
	}
}
