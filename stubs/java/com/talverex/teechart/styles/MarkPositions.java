// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.Rectangle;
import java.util.ArrayList;

/** Positions of marks the user moved; null where a mark keeps its own place. */
public class MarkPositions extends ArrayList<Rectangle>
{
	private static final long serialVersionUID = 1L;

	public boolean existCustom()
	{
		for (Rectangle r : this)
			if (r != null)
				return true;
		return false;
	}
}
