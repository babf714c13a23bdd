// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import java.util.ArrayList;

public class SeriesCollection extends ArrayList<Series>
{
	private static final long serialVersionUID = 1L;
}
