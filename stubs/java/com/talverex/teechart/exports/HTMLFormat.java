// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;

/** Writes each point of the chart's series as one html table row. */
public class HTMLFormat extends DelimitedFormat
{
	public HTMLFormat(IBaseChart chart)
	{
		super(chart, "htm", "<tr><td>", "</td><td>", "</td></tr>");
	}
}
