// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class ChartBrush extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private Color color;
	private boolean visible = true;
	private int transparency;
	private Gradient gradient;

	public ChartBrush(IBaseChart c)
	{
		this(c, Color.WHITE);
	}

	public ChartBrush(IBaseChart c, Color color)
	{
		this(c, color, true);
	}

	public ChartBrush(IBaseChart c, Color color, boolean visible)
	{
		super(c);
		this.color = color;
		this.visible = visible;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color value)
	{
		color = setColorProperty(color, value);
	}

	public void setDefaultColor(Color value)
	{
		color = value;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	public int getTransparency()
	{
		return transparency;
	}

	public void setTransparency(int value)
	{
		transparency = setIntegerProperty(transparency, value);
	}

	private boolean solid = true;

	public boolean getSolid()
	{
		return solid;
	}

	public void setSolid(boolean value)
	{
		solid = setBooleanProperty(solid, value);
	}

	public void setGradient(Gradient value)
	{
		gradient = value;
		invalidate();
	}

	public Gradient getGradient()
	{
		if (gradient == null)
			gradient = new Gradient(chart);
		return gradient;
	}

	@Override
	public void setChart(IBaseChart value)
	{
		super.setChart(value);
		if (gradient != null)
			gradient.setChart(value);
	}

}
