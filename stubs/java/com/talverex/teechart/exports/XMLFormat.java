// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;

/** Writes each point of the chart's series as one xml element. */
public class XMLFormat extends DataExportFormat
{
	public XMLFormat(IBaseChart chart)
	{
		super(chart);
		fileExtension = "xml";
	}

	@Override
	protected String pointToString(int index)
	{
		StringBuilder b = new StringBuilder("<point><v>");
		for (int t = 0; t < chart.getSeriesCount(); t++)
		{
			Series s = chart.getSeries(t);
			if (getSeries() != null && s != getSeries())
				continue;
			if (index >= s.getCount())
				continue;
			if (b.length() > "<point><v>".length())
				b.append("</v><v>");
			if (hasLabels)
				b.append(s.getLabels().get(index)).append("</v><v>");
			if (hasNoMandatory)
				b.append(s.getXValues().getValue(index)).append("</v><v>");
			b.append(s.getYValues().getValue(index));
		}
		return b.append("</v></point>").toString();
	}
}
