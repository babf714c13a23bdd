// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

/** Paging of the series points (the app shows all points on one page). */
public class Page extends TeeBase
{
	private static final long serialVersionUID = 1L;

	public Page(IBaseChart c)
	{
		super(c);
	}
}
