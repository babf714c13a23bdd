// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;

/**
 * Writes the chart's series as the xml XMLImport reads: a series element (title, type, colour)
 * holding a points element with one point per point, its values as attributes named after the
 * series' value lists.
 */
public class XMLFormat extends DataExportFormat
{
	public XMLFormat(IBaseChart chart)
	{
		super(chart);
		fileExtension = "xml";
	}

	@Override
	protected String getContent()
	{
		Series only = getSeries();
		String sep = getTextLineSeparator();
		StringBuilder b = new StringBuilder("<chart>").append(sep);
		for (int t = 0; t < chart.getSeriesCount(); t++)
		{
			Series s = chart.getSeries(t);
			if (only != null && s != only)
				continue;
			series = s;
			b.append("<series").append(attribute("title", s.getTitle()))
					.append(attribute("type", s.getClass().getSimpleName()));
			if (!s.getColor().isEmpty())
				b.append(attribute("color", String.valueOf(s.getColor().getRGB())));
			b.append("><points>").append(sep).append(super.getContent()).append("</points></series>").append(sep);
		}
		series = only;
		return b.append("</chart>").append(sep).toString();
	}

	@Override
	protected String pointToString(int index)
	{
		StringBuilder b = new StringBuilder("<point");
		if (hasLabels)
			b.append(attribute("text", series.getLabels().get(index)));
		if (hasNoMandatory)
			b.append(attribute(series.getNotMandatory().getName(), String.valueOf(series.getNotMandatory().getValue(index))));
		b.append(attribute(series.getMandatory().getName(), String.valueOf(series.getMandatory().getValue(index))));
		for (int i = 2; i < series.getValuesLists().size(); i++)
			b.append(attribute(series.getValuesLists().getValueList(i).getName(),
					String.valueOf(series.getValuesLists().getValueList(i).getValue(index))));
		return b.append("/>").toString();
	}

	private static String attribute(String name, String value)
	{
		return " " + name + "=\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
	}
}
