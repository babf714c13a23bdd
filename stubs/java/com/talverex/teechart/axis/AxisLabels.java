// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.axis;

import com.talverex.teechart.TextShape;

public class AxisLabels extends TextShape
{
	private static final long serialVersionUID = 1L;
	private final AxisLabelsItems items;
	private int customSize;

	public AxisLabels(Axis axis)
	{
		super(axis.getChart());
		items = new AxisLabelsItems(axis);
	}

	public AxisLabelsItems getItems()
	{
		return items;
	}

	public int getCustomSize()
	{
		return customSize;
	}

	public void setCustomSize(int value)
	{
		customSize = setIntegerProperty(customSize, value);
	}
}
