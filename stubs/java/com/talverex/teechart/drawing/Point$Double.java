// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import java.io.Serializable;

/** A point of doubles (the committed files name it Point$Double). */
public class Point$Double implements Serializable
{
	private static final long serialVersionUID = 1L;
	public double x;
	public double y;

	public Point$Double()
	{
	}

	public Point$Double(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
}
