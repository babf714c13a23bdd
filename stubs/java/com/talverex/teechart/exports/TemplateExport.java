// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

/** Saving the chart's settings as a template (nothing the app calls beyond making one). */
public class TemplateExport extends TeeBase
{
	private static final long serialVersionUID = 1L;

	public TemplateExport(IBaseChart chart)
	{
		super(chart);
	}
}
