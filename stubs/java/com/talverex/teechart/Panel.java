// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

/** The chart's background box; margins are in percent of the chart's width or height. */
public class Panel extends TextShape
{
	private static final long serialVersionUID = 1L;
	private int borderRound;
	private final int marginLeft = 3;
	private int marginTop = 4;
	private int marginRight = 3;
	private int marginBottom = 4;
	private Bevel bevel;
	private Object backImage;

	public Panel(IBaseChart c)
	{
		super(c);
	}

	public void setBorderRound(int value)
	{
		borderRound = setIntegerProperty(borderRound, value);
	}

	public int getMarginLeft()
	{
		return marginLeft;
	}

	public int getMarginTop()
	{
		return marginTop;
	}

	public void setMarginTop(int value)
	{
		marginTop = setIntegerProperty(marginTop, value);
	}

	public int getMarginRight()
	{
		return marginRight;
	}

	public void setMarginRight(int value)
	{
		marginRight = setIntegerProperty(marginRight, value);
	}

	public int getMarginBottom()
	{
		return marginBottom;
	}

	public void setMarginBottom(int value)
	{
		marginBottom = setIntegerProperty(marginBottom, value);
	}

	public Bevel getBevel()
	{
		if (bevel == null)
			bevel = new Bevel(chart);
		return bevel;
	}

	public void setBackImage(Object value)
	{
		backImage = value;
		invalidate();
	}

	public void backImageClear()
	{
		setBackImage(null);
	}
}
