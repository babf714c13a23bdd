// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import com.talverex.teechart.drawing.IGraphics3D;

/** One chart wall: a shape with a size (depth in 3D). */
public class Wall extends TextShape
{
	private static final long serialVersionUID = 1L;
	protected int iSize;
	private boolean shouldDark = true;

	public Wall(IBaseChart c)
	{
		super(c);
	}

	public int getSize()
	{
		return iSize;
	}

	public void setSize(int value)
	{
		iSize = setIntegerProperty(iSize, value);
	}

	public boolean getShouldDark()
	{
		return shouldDark;
	}

	protected void prepareGraphics(IGraphics3D g)
	{
		g.setPen(getPen());
		if (getTransparent())
			g.getBrush().setVisible(false);
		else
			g.setBrush(getBrush());
	}

	public void paint(IGraphics3D g, Rectangle rect)
	{
		prepareGraphics(g);
		g.rectangle(rect);
	}
}
