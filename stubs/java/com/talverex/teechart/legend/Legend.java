// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.legend;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TextShape;

public class Legend extends TextShape
{
	private static final long serialVersionUID = 1L;

	public Legend(IBaseChart c)
	{
		super(c);
	}
}
