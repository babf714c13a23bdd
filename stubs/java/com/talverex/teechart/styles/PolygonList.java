// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import java.util.ArrayList;

/** The shapes of a Map series. */
public class PolygonList
{
	private final ArrayList<Polygon> items = new ArrayList<Polygon>();

	public int add(Polygon p)
	{
		items.add(p);
		return items.size() - 1;
	}

	public Polygon getPolygon(int index)
	{
		return items.get(index);
	}

	public int size()
	{
		return items.size();
	}

	public void clear()
	{
		items.clear();
	}
}
