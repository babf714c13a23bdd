// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

/** Sent while painting: the id says before or after, the part says what (chart, axes, series). */
public class ChartDrawEvent extends TeeEvent
{
	private static final long serialVersionUID = 1L;
	public static final int PAINTING = 54874549;
	public static final int PAINTED = 54874550;
	public static final int CHART = 1;
	public static final int AXES = 2;
	public static final int SERIES = 3;
	private final int id;
	private final int drawPart;

	public ChartDrawEvent(Object source, int id)
	{
		this(source, id, CHART);
	}

	public ChartDrawEvent(Object source, int id, int drawPart)
	{
		super(source);
		this.id = id;
		this.drawPart = drawPart;
	}

	public int getID()
	{
		return id;
	}

	public int getDrawPart()
	{
		return drawPart;
	}
}
