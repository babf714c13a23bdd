// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.IGraphics3D;

/** A marker at each point, no lines. */
public class Points extends Series
{
	private static final long serialVersionUID = 1L;
	private SeriesPointer pointer;

	public Points()
	{
		this(null);
	}

	public Points(IBaseChart c)
	{
		super(c);
	}

	public SeriesPointer getPointer()
	{
		if (pointer == null)
			pointer = new SeriesPointer(chart);
		return pointer;
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		for (int i = 0; i < getCount(); i++)
			getPointer().draw(g, calcXPos(i), calcYPos(i));
	}
}
