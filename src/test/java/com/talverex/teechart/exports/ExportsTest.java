/*
 * Round-trips chart data through XML: a chart is built inside a TChart on the Robolectric
 * application, saved with Exports' XML data export, and the file is opened with Imports into the
 * same chart. Checks then cover series count, titles, x and y values and labels. A third test
 * writes a truncated document and expects IOException from the import.
 */
package com.talverex.teechart.exports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import com.talverex.teechart.Chart;
import com.talverex.teechart.TChart;
import com.talverex.teechart.imports.Imports;
import com.talverex.teechart.styles.Line;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.themes.ThemesList;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's charting example: a series exported to XML and imported back gives the same points.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportsTest {

	/**
	 * A fresh directory for each test, so each can use the name points.xml.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void xmlImportGivesBackTheExportedPoints() throws Exception {
		Chart chart = new TChart(RuntimeEnvironment.getApplication()).getChart();
		Line line = new Line(chart);
		line.setTitle("Close");
		chart.addSeries(line);
		line.add(1, 10.5, "Mon");
		line.add(2, 11.25, "Tue");
		line.add(4, 10.75, "Thu");
		// A theme is applied before export; only the series data is compared after the round trip.
		ThemesList.applyTheme(chart, 2);

		String xml = new File(dir.getRoot(), "points.xml").getPath();
		new Exports(chart).getData().getXML().save(xml);
		new Imports(chart).getXML().open(xml);

		assertEquals(1, chart.getSeriesCount());
		Series back = chart.getSeries(0);
		// A different series object with the same data shows the import rebuilt the series from
		// the file.
		assertNotSame(line, back);
		assertEquals("Close", back.getTitle());
		assertEquals(3, back.getCount());
		// The x values skip 3, so they must be read from the file rather than inferred from
		// position.
		double[] x = { 1, 2, 4 }, y = { 10.5, 11.25, 10.75 };
		String[] labels = { "Mon", "Tue", "Thu" };
		for (int i = 0; i < 3; i++) {
			assertEquals(x[i], back.getXValues().getValue(i), 0);
			assertEquals(y[i], back.getYValues().getValue(i), 0);
			assertEquals(labels[i], back.getLabels().get(i));
		}
	}

	@Test
	public void xmlImportGivesEachSeriesItsOwnPoints() throws Exception {
		Chart chart = new TChart(RuntimeEnvironment.getApplication()).getChart();
		Line first = new Line(chart), second = new Line(chart);
		chart.addSeries(first);
		chart.addSeries(second);
		first.add(1, 10.5, "Mon");
		second.add(2, 11.25, "Tue");
		second.add(4, 10.75, "Thu");

		String xml = new File(dir.getRoot(), "points.xml").getPath();
		new Exports(chart).getData().getXML().save(xml);
		new Imports(chart).getXML().open(xml);

		assertEquals(2, chart.getSeriesCount());
		// Counts of 1 and 2 show points stay with their own series, neither merged nor swapped.
		assertEquals(1, chart.getSeries(0).getCount());
		assertEquals(2, chart.getSeries(1).getCount());
		assertEquals(10.75, chart.getSeries(1).getYValues().getValue(1), 0);
	}

	@Test
	public void xmlImportOfACutFileFails() throws Exception {
		File xml = new File(dir.getRoot(), "points.xml");
		FileWriter out = new FileWriter(xml);
		// The chart, series and points elements are opened and never closed, so the document ends
		// early.
		out.write("<chart><series title=\"Close\" type=\"Line\"><points>");
		out.close();
		Chart chart = new TChart(RuntimeEnvironment.getApplication()).getChart();

		assertThrows(IOException.class, () -> new Imports(chart).getXML().open(xml.getPath()));
	}
}
