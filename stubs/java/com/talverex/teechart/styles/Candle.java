// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;

/** Open, high, low and close per point (y holds the close): a wick and a body. */
public class Candle extends Series
{
	private static final long serialVersionUID = 1L;
	private final ValueList openValues = new ValueList(this, "Open");
	private final ValueList highValues = new ValueList(this, "High");
	private final ValueList lowValues = new ValueList(this, "Low");
	private Color upCloseColor = Color.WHITE;
	private Color downCloseColor = Color.RED;

	public Candle()
	{
		this(null);
	}

	public Candle(IBaseChart c)
	{
		super(c);
		vyValues.setName("Close");
	}

	public int add(double x, double open, double high, double low, double close)
	{
		openValues.tempValue = open;
		highValues.tempValue = high;
		lowValues.tempValue = low;
		return add(x, close);
	}

	public void setUpCloseColor(Color value)
	{
		upCloseColor = setColorProperty(upCloseColor, value);
	}

	public void setDownCloseColor(Color value)
	{
		downCloseColor = setColorProperty(downCloseColor, value);
	}

	private ChartPen pen;
	private int candleWidth = 4;

	/** The pen of the wick and the body's outline. */
	public ChartPen getPen()
	{
		if (pen == null)
			pen = new ChartPen(chart, Color.BLACK);
		return pen;
	}

	/** The body's width in pixels. */
	public void setCandleWidth(int value)
	{
		candleWidth = setIntegerProperty(candleWidth, value);
	}

	@Override
	public double getMinYValue()
	{
		return lowValues.getMinimum();
	}

	@Override
	public double getMaxYValue()
	{
		return highValues.getMaximum();
	}

	@Override
	protected void draw()
	{
		IGraphics3D g = chart.getGraphics3D();
		int half = Math.max(1, candleWidth / 2);
		for (int i = 0; i < getCount(); i++)
		{
			int x = calcXPos(i);
			int open = getVertAxis().calcYPosValue(openValues.getValue(i));
			int close = calcYPos(i);
			g.setPen(getPen());
			g.line(x, getVertAxis().calcYPosValue(highValues.getValue(i)), x, getVertAxis().calcYPosValue(lowValues.getValue(i)));
			g.setBrush(new ChartBrush(chart, close <= open ? upCloseColor : downCloseColor));
			g.rectangle(Rectangle.fromLTRB(x - half, Math.min(open, close), x + half, Math.max(open, close)));
		}
	}
}
