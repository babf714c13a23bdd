// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

public class FloatRange
{
	public double min;
	public double max;

	public FloatRange()
	{
	}
}
