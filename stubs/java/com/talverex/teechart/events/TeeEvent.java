// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

import java.util.EventObject;

public class TeeEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public TeeEvent(Object source)
	{
		super(source);
	}
}
