// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;

/** Writes each point of the chart's series as one xml element. */
public class XMLFormat extends DelimitedFormat
{
	public XMLFormat(IBaseChart chart)
	{
		super(chart, "xml", "<point><v>", "</v><v>", "</v></point>");
	}
}
