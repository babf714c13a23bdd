// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

/** Panning: which directions the user may drag the axes in. */
public class Scroll extends ZoomScroll
{
	private static final long serialVersionUID = 1L;
	private ScrollMode allow = ScrollMode.BOTH;

	public Scroll(IBaseChart c)
	{
		super(c);
	}

	public void setAllow(ScrollMode value)
	{
		allow = value;
	}
}
