// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;

/** A tool that works on one axis. */
public class ToolAxis extends Tool
{
	private static final long serialVersionUID = 1L;

	public ToolAxis()
	{
		this(null);
	}

	public ToolAxis(IBaseChart c)
	{
		super(c);
	}
}
