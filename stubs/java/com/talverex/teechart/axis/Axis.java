// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.axis;

import com.talverex.teechart.FloatRange;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;

/**
 * One axis: its range (automatic from the series or set by the code), its labels and pen, and the
 * mapping between values and pixels over the chart rectangle (left to right, or bottom to top).
 */
public class Axis extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private final boolean horizontal;
	private boolean automatic = true;
	private boolean visible = true;
	private double minimum;
	private double maximum;
	private ChartPen axisPen;
	private AxisLabels labels;
	public int iStartPos;
	public int iEndPos;
	public int iAxisSize;

	public Axis(IBaseChart c, boolean horizontal)
	{
		super(c);
		this.horizontal = horizontal;
	}

	public boolean getHorizontal()
	{
		return horizontal;
	}

	private boolean inverted;

	public boolean getInverted()
	{
		return inverted;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	public void setAutomatic(boolean value)
	{
		automatic = setBooleanProperty(automatic, value);
	}

	public ChartPen getAxisPen()
	{
		if (axisPen == null)
			axisPen = new ChartPen(chart, Color.BLACK);
		return axisPen;
	}

	public AxisLabels getLabels()
	{
		if (labels == null)
			labels = new AxisLabels(this);
		return labels;
	}

	/** The range in use: the one set, or while automatic the series' values on this axis. */
	public void calcMinMax(FloatRange r)
	{
		if (automatic && chart != null)
		{
			r.min = chart.internalMinMax(this, false, true);
			r.max = chart.internalMinMax(this, true, true);
		}
		else
		{
			r.min = minimum;
			r.max = maximum;
		}
	}

	public double getMinimum()
	{
		FloatRange r = new FloatRange();
		calcMinMax(r);
		return r.min;
	}

	public double getMaximum()
	{
		FloatRange r = new FloatRange();
		calcMinMax(r);
		return r.max;
	}

	public void setMinimum(double value)
	{
		FloatRange r = new FloatRange();
		calcMinMax(r);
		setMinMax(value, r.max);
	}

	public void setMaximum(double value)
	{
		FloatRange r = new FloatRange();
		calcMinMax(r);
		setMinMax(r.min, value);
	}

	/** Fixes the range; the axis stops following the series. */
	public void setMinMax(double min, double max)
	{
		automatic = false;
		minimum = Math.min(min, max);
		maximum = Math.max(min, max);
		invalidate();
	}

	public double getMinXValue()
	{
		return chart.getMinXValue(this);
	}

	/** Takes the pixel span from the chart rectangle as it is now. */
	public void adjustMaxMin()
	{
		Rectangle r = chart == null ? new Rectangle() : chart.getChartRect();
		if (horizontal)
		{
			iStartPos = r.x;
			iEndPos = r.x + r.width;
		}
		else
		{
			iStartPos = r.y;
			iEndPos = r.y + r.height;
		}
		iAxisSize = iEndPos - iStartPos;
	}

	public int calcXPosValue(double value)
	{
		adjustMaxMin();
		double range = getMaximum() - getMinimum();
		if (range == 0)
			return iStartPos;
		return (int) Math.round(iStartPos + (value - getMinimum()) * iAxisSize / range);
	}

	public int calcYPosValue(double value)
	{
		adjustMaxMin();
		double range = getMaximum() - getMinimum();
		if (range == 0)
			return iEndPos;
		return (int) Math.round(iEndPos - (value - getMinimum()) * iAxisSize / range);
	}

	public int calcPosValue(double value)
	{
		return horizontal ? calcXPosValue(value) : calcYPosValue(value);
	}

	/** The value at a pixel: the inverse of calcPosValue. */
	public double calcPosPoint(int position)
	{
		adjustMaxMin();
		if (iAxisSize == 0)
			return getMinimum();
		double range = getMaximum() - getMinimum();
		if (horizontal)
			return getMinimum() + (position - iStartPos) * range / iAxisSize;
		return getMinimum() + (iEndPos - position) * range / iAxisSize;
	}

	public double internalCalcPosPoint(int position)
	{
		return calcPosPoint(position);
	}

	public int calcSizeValue(double value)
	{
		adjustMaxMin();
		double range = getMaximum() - getMinimum();
		return range == 0 ? 0 : (int) Math.round(value * iAxisSize / range);
	}
}
