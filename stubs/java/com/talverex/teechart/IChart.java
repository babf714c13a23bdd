// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import com.talverex.teechart.drawing.Point;

/** What the chart engine asks of the control that shows it. */
public interface IChart
{
	Chart getChart();

	Object getControl();

	Point pointToScreen(Point p);

	void doUnZoomed(Object sender);

	boolean isDisposing();

	void invalidate();

	/** Runs r after delay ms (a negative delay cancels it). */
	void timerExec(int delay, Runnable r);

	void copyToClipboard(String text);

	/** A chart read from the XML the chart writes. */
	Chart xmlDecode(java.io.InputStream stream);
}
