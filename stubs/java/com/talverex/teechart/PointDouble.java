// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import com.talverex.teechart.drawing.Point$Double;

/** The double point the pie drawing uses: the same as Point$Double. */
public class PointDouble extends Point$Double
{
	private static final long serialVersionUID = 1L;

	public PointDouble()
	{
	}

	public PointDouble(double x, double y)
	{
		super(x, y);
	}

	/** The first count points rounded to whole pixels. */
	public static com.talverex.teechart.drawing.Point[] round(PointDouble[] p, int count)
	{
		com.talverex.teechart.drawing.Point[] result = new com.talverex.teechart.drawing.Point[count];
		for (int i = 0; i < count; i++)
			result[i] = new com.talverex.teechart.drawing.Point((int) Math.round(p[i].x), (int) Math.round(p[i].y));
		return result;
	}
}
