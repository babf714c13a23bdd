// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import java.util.ArrayList;

/** All value lists of a series: x first, y second, then the style's own (open, high, z...). */
public class ValuesLists extends ArrayList<ValueList>
{
	private static final long serialVersionUID = 1L;

	public ValueList getValueList(int index)
	{
		return get(index);
	}
}
