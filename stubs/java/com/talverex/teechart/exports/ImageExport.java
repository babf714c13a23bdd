// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;

/** Saves a picture of the chart as PNG. */
public class ImageExport extends ImageExportFormat
{
	private static final long serialVersionUID = 1L;

	public ImageExport(IBaseChart chart)
	{
		super(chart);
		fileExtension = "png";
	}
}
