// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;

/** Writes each point of the chart's series as one line, its values between the given marks. */
abstract class DelimitedFormat extends DataExportFormat
{
	private final String open;
	private final String separator;
	private final String close;

	DelimitedFormat(IBaseChart chart, String extension, String open, String separator, String close)
	{
		super(chart);
		fileExtension = extension;
		this.open = open;
		this.separator = separator;
		this.close = close;
	}

	@Override
	protected String pointToString(int index)
	{
		StringBuilder b = new StringBuilder(open);
		for (int t = 0; t < chart.getSeriesCount(); t++)
		{
			Series s = chart.getSeries(t);
			if (getSeries() != null && s != getSeries())
				continue;
			if (index >= s.getCount())
				continue;
			if (b.length() > open.length())
				b.append(separator);
			if (hasLabels)
				b.append(s.getLabels().get(index)).append(separator);
			if (hasNoMandatory)
				b.append(s.getXValues().getValue(index)).append(separator);
			b.append(s.getYValues().getValue(index));
		}
		return b.append(close).toString();
	}
}
