/*
 * Groups a chart's four walls and paints them in a fixed order: right, back, left, then bottom.
 * The constructor creates all four with this object as owner, and they call back into calcWallSize
 * and getBack for sizes. A wall is skipped when it is hidden or when the chart says to draw it at
 * another time. Right, left and bottom are drawn only when the aspect is in 3D. setSize and
 * setChart pass one value on to every wall.
 */
package com.talverex.teechart;

import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.IGraphics3D;

public class Walls extends TeeBase
{
	private static final long serialVersionUID = 1L;
	/**
	 * iView3D is stored and exposed through getView3D, but paint and calcWallSize read the
	 * aspect's 3D flag instead.
	 */
	private boolean iVisible, iView3D;

	public Walls(IBaseChart chart)
	{
		super(chart);
		iVisible = iView3D = true;
		this.left  = new Walls$LeftWall(this, chart, this);
		this.right = new Walls$RightWall(this, chart, this);
		this.bottom = new Walls$BottomWall(this, chart, this);
		this.back = new Walls$BackWall(this, chart, this);
	}

	private Walls$LeftWall left;
	
	public Walls$LeftWall getLeft() 
	{
		return left;
	}

	public void setLeft(Walls$LeftWall value) 
	{
		this.left = value;
	}

	private Walls$RightWall right;
	
	public Walls$RightWall getRight() 
	{
		return right;
	}

	public void setRight(Walls$RightWall value) 
	{
		this.right = value;
	}

	private Walls$BackWall back;
	
	public Walls$BackWall getBack() 
	{
		return back;
	}

	public void setBack(Walls$BackWall value) 
	{
		this.back = value;
	}

	private Walls$BottomWall bottom;
	
	public Walls$BottomWall getBottom()
	{
		return bottom;
	}

	public void setBottom(Walls$BottomWall value) 
	{
		this.bottom = value;
	}
	
  public boolean getVisible()
  {
  	return this.iVisible;
  }
  
  public void setVisible(boolean value) 
  {
  	this.iVisible = setBooleanProperty(this.iVisible, value);
  }
  
  public boolean getView3D()
  {
  	return this.iView3D;
  }
  
  public void setView3D(boolean value)
  {
  	this.iView3D = setBooleanProperty(this.iView3D, value);
  }
  
	public void paint(IGraphics3D g3D, Rectangle rect)
	{
		boolean view3D = chart.getAspect().getView3D();
		
		if (iVisible)
		{
			// Right goes first, so back, left and bottom, painted later, draw over it.
			if (view3D)
			{
				if (this.right.getVisible())
				{
					if (!chart.drawRightWallAfter())
					{
						this.right.paint(g3D, rect);
					}
				}
			}
			
			// The back wall is the only one also drawn in 2D.
			if (this.back.getVisible())
			{
				if (!chart.drawBackWallAfter(chart.getAspect().width3D))
				{
					this.back.paint(g3D, rect);
				}
			}
			
			if (view3D)
			{
				if (this.left.getVisible())
				{
					if (!chart.drawLeftWallFirst())
					{
						this.left.paint(g3D, rect);
					}
				}
				
				if (this.bottom.getVisible())
				{
					this.bottom.paint(g3D, rect);
				}
				
			}
	
		}
	}
	
	/**
	 * Gives the left wall's size for the left axis and the bottom wall's size for the bottom axis.
	 * It returns 0 for any other axis, when 3D is off, or when the wall set is hidden. Example: 3D
	 * on, bottom wall size 5, bottom axis gives 5.
	 */
	public int calcWallSize(Axis a)
	{
		if (chart.getAspect().getView3D() && iVisible)
		{
			if (a == chart.getAxes().getLeft())
				return this.left.getSize();
			else if (a == chart.getAxes().getBottom())
				return this.bottom.getSize();
		}
			
		return 0;
	}
	
	/**
	 * Sets the same thickness on all four walls.
	 */
	public void setSize(int value)
	{
		this.left.setSize(value);
		this.right.setSize(value);
		this.bottom.setSize(value);
		this.back.setSize(value);
	}

	@Override
	public void setChart(IBaseChart chart)
	{
		super.setChart(chart);

		// Each non-null wall gets the new chart so its paint reads that chart's aspect and axes.
		if (this.left != null)
			this.left.setChart(chart);
		
		if (this.right != null)
			this.right.setChart(chart);
		
		if (this.bottom != null)
			this.bottom.setChart(chart);
		
		if (this.back != null)
			this.back.setChart(chart);
	}
}
