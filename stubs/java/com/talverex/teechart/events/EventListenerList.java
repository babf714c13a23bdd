// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

import java.util.ArrayList;
import java.util.EventListener;

/** Listeners kept as (type, listener) pairs side by side. */
public class EventListenerList
{
	private final ArrayList<Object> list = new ArrayList<Object>();

	public synchronized <T extends EventListener> void add(Class<T> type, T listener)
	{
		if (listener != null)
		{
			list.add(type);
			list.add(listener);
		}
	}

	public synchronized <T extends EventListener> void remove(Class<T> type, T listener)
	{
		for (int i = list.size() - 2; i >= 0; i -= 2)
			if (list.get(i) == type && list.get(i + 1).equals(listener))
			{
				list.remove(i + 1);
				list.remove(i);
				return;
			}
	}

	public synchronized Object[] getListenerList()
	{
		return list.toArray();
	}
}
