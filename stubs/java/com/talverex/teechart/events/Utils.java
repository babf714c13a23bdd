// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.events;

/** Hands a mouse event to the mouse listeners in a (type, listener) list. */
public final class Utils
{
	private Utils()
	{
	}

	public static void handleMouseEvents(Object[] listeners, FrameworkMouseEvent e)
	{
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == MouseMoveListener.class)
			{
				MouseMoveListener l = (MouseMoveListener) listeners[i + 1];
				if (e.getButton() != 0)
					l.mouseDragged(e);
				else
					l.mouseMoved(e);
			}
	}
}
