// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.axis;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TextShape;

/** A custom label of an axis: a value and its text. */
public class AxisLabelItem extends TextShape
{
	private static final long serialVersionUID = 1L;
	private double value;

	public AxisLabelItem(IBaseChart c, double value, String text)
	{
		super(c);
		this.value = value;
		setText(text);
	}

	public double getValue()
	{
		return value;
	}
}
