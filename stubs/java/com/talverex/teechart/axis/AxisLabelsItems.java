// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.axis;

import java.util.ArrayList;

/** The custom labels of an axis, in the order added. */
public class AxisLabelsItems extends ArrayList<AxisLabelItem>
{
	private static final long serialVersionUID = 1L;
	private final Axis axis;

	public AxisLabelsItems(Axis axis)
	{
		this.axis = axis;
	}

	public AxisLabelItem add(double value, String text)
	{
		AxisLabelItem item = new AxisLabelItem(axis.getChart(), value, text);
		add(item);
		axis.invalidate();
		return item;
	}
}
