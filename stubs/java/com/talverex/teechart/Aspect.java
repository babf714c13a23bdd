// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

public class Aspect extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private boolean view3D = true;
	public int width3D;
	private static final int CHART3D_PERCENT = 15;

	public Aspect(IBaseChart c)
	{
		super(c);
	}

	public boolean getView3D()
	{
		return view3D;
	}

	public void setView3D(boolean value)
	{
		view3D = setBooleanProperty(view3D, value);
	}

	private final int rotation = 360;

	public int getRotation()
	{
		return rotation;
	}

	/** The depth in pixels: 0 in 2D, else the percent of the smaller chart side. */
	public int getWidth3D()
	{
		if (!view3D || chart == null)
			width3D = 0;
		else
			width3D = Math.min(chart.getWidth(), chart.getHeight()) * CHART3D_PERCENT / 100;
		return width3D;
	}
}
