// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class ChartPen extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private Color color;
	private boolean visible = true;
	private int width = 1;
	private DashStyle style = DashStyle.SOLID;

	public ChartPen(IBaseChart c, Color color)
	{
		super(c);
		this.color = color;
	}

	public ChartPen(IBaseChart c, Color color, boolean visible)
	{
		this(c, color);
		this.visible = visible;
	}

	public ChartPen(IBaseChart c, Color color, boolean visible, int width, LineCap cap, DashStyle style)
	{
		this(c, color, visible);
		this.width = width;
		this.style = style;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color value)
	{
		color = setColorProperty(color, value);
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = setIntegerProperty(width, value);
	}

	/** Takes over another pen's colour, visibility, width and style. */
	public void assign(ChartPen p)
	{
		color = p.color;
		visible = p.visible;
		width = p.width;
		style = p.style;
	}

}
