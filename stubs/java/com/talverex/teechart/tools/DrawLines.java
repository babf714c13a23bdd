// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.tools;

import java.util.ArrayList;

/** The lines a DrawLine tool holds. */
public class DrawLines extends ArrayList<DrawLineItem>
{
	private static final long serialVersionUID = 1L;
	public DrawLine tool;

	public DrawLineItem getLine(int index)
	{
		return get(index);
	}
}
