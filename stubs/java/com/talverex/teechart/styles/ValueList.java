// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import java.io.Serializable;

/** One list of a series' values (x, y, open, high, ...). */
public class ValueList implements Serializable
{
	private static final long serialVersionUID = 1L;
	public double[] value = new double[16];
	public int count;
	private String name;
	private final Series series;
	/** The value the next point gets in this list (lists other than x and y). */
	public double tempValue;
	/** The name of the field this list's values are read from, when loaded; empty uses the name. */
	public String valueSource = "";
	private ValueListOrder order = ValueListOrder.NONE;

	public ValueList(Series series, String name)
	{
		this.series = series;
		this.name = name;
		if (series != null)
			series.getValuesLists().add(this);
	}

	public void setOrder(ValueListOrder value)
	{
		order = value;
	}

	public double getFirst()
	{
		return getValue(0);
	}

	public double getLast()
	{
		return getValue(count - 1);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public double getValue(int index)
	{
		if (index < 0 || index >= count)
			throw new IndexOutOfBoundsException("Index " + index + ", count " + count);
		return value[index];
	}

	public void setValue(int index, double v)
	{
		getValue(index);
		value[index] = v;
		if (series != null)
			series.invalidate();
	}

	public int addChartValue(double v)
	{
		if (count == value.length)
		{
			double[] tmp = new double[count * 2];
			System.arraycopy(value, 0, tmp, 0, count);
			value = tmp;
		}
		value[count] = v;
		return count++;
	}

	public void clear()
	{
		count = 0;
	}

	public double getMinimum()
	{
		double result = 0;
		for (int i = 0; i < count; i++)
			if (i == 0 || value[i] < result)
				result = value[i];
		return result;
	}

	public double getMaximum()
	{
		double result = 0;
		for (int i = 0; i < count; i++)
			if (i == 0 || value[i] > result)
				result = value[i];
		return result;
	}

}
