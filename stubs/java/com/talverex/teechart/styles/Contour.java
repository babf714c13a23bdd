// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;

/** A grid of x, z cells whose y values are shown as level lines. */
public class Contour extends Custom3DGrid
{
	private static final long serialVersionUID = 1L;

	public Contour()
	{
		this(null);
	}

	public Contour(IBaseChart c)
	{
		super(c);
	}
}
