// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

import com.talverex.teechart.drawing.Point;

/** A mouse (touch) event on the chart: id, button, clicks and position. */
public class FrameworkMouseEvent extends TeeEvent
{
	private static final long serialVersionUID = 1L;
	private final int id;
	private final int x;
	private final int y;
	private final int button;
	private final int clickCount;

	public FrameworkMouseEvent(Object source, int id, int x, int y, int button, int clickCount)
	{
		super(source);
		this.id = id;
		this.x = x;
		this.y = y;
		this.button = button;
		this.clickCount = clickCount;
	}

	public int getID()
	{
		return id;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public Point getPoint()
	{
		return new Point(x, y);
	}

	public int getButton()
	{
		return button;
	}

	public int getClickCount()
	{
		return clickCount;
	}
}
