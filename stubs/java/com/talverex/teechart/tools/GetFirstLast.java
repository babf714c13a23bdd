// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.tools;

/** The first and last index of a series' visible points, and whether there are any. */
public class GetFirstLast
{
	public int min;
	public int max;
	public boolean result;
}
