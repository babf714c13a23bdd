// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;

/** Writes each point of the chart's series as one xls line. */
public class ExcelFormat extends DataExportFormat
{
	public ExcelFormat(IBaseChart chart)
	{
		super(chart);
		fileExtension = "xls";
	}

	@Override
	protected String pointToString(int index)
	{
		StringBuilder b = new StringBuilder("");
		for (int t = 0; t < chart.getSeriesCount(); t++)
		{
			Series s = chart.getSeries(t);
			if (getSeries() != null && s != getSeries())
				continue;
			if (index >= s.getCount())
				continue;
			if (b.length() > "".length())
				b.append("\t");
			if (hasLabels)
				b.append(s.getLabels().get(index)).append("\t");
			if (hasNoMandatory)
				b.append(s.getXValues().getValue(index)).append("\t");
			b.append(s.getYValues().getValue(index));
		}
		return b.append("").toString();
	}
}
