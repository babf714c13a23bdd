// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class ChartFont extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private Color color = Color.BLACK;
	private int size = 10;

	public ChartFont(IBaseChart c)
	{
		super(c);
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color value)
	{
		color = setColorProperty(color, value);
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int value)
	{
		size = setIntegerProperty(size, value);
	}
}
