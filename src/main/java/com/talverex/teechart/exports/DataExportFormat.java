/*
 * Base for exporters that turn chart data into text with one line per point index, written to a
 * file, a writer or the chart parent's clipboard. getContent first calls prepare, which takes the
 * set series or else the first non-empty chart series. It then records in protected flags whether
 * that series has custom X values, colors, labels and custom mark positions. After that,
 * getContent appends pointToString and the line separator for each index.
 */
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.ValueList;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class DataExportFormat {
	public String fileExtension;
	protected boolean hasMarkPositions;
	protected boolean hasNoMandatory;
	protected boolean hasColors;
	protected boolean hasLabels;
	protected IBaseChart chart;
	private boolean includeIndex;
	private boolean includeHeader;
	private boolean includeSeriesTitle;
	/**
	 * Labels are exported by default; turning this off forces hasLabels to false in prepare.
	 */
	private boolean includeLabels = true;
	private String textLineSeparator = "\r\n";
	protected Series series;

	public DataExportFormat() {
		fileExtension = "";
	}

	public DataExportFormat(IBaseChart chart) {
		fileExtension = "";
		this.chart = chart;
	}

	public DataExportFormat(IBaseChart chart, Series series) {
		this(chart);
		this.series = series;
	}

	protected void prepare() {
		Series s2 = null;
		if (series != null)
			s2 = series;
		else if (chart.getSeriesCount() > 0)
			for (int t = 0; t < chart.getSeriesCount(); t++)
				if (chart.getSeries(t).getCount() != 0) {
					s2 = chart.getSeries(t);
					break;
				}

		// When no series is set and every chart series is empty, no series is picked, and the four
		// flags keep whatever values they had before.
		if (s2 != null)
			seriesGuessContents(s2);
		if (!includeLabels)
			hasLabels = false;
	}

	private void seriesGuessContents(Series s2) {
		hasNoMandatory = hasNoMandatoryValues(s2);
		hasColors = s2.hasColors();
		hasLabels = s2.hasLabels();
		hasMarkPositions = s2.getMarks().getPositions().existCustom();
	}

	private int maxSeriesCount() {
		int result;
		if (series != null)
			result = series.getCount();
		else {
			// Starting at -1 means a chart with no series yields -1, so the loop in getContent
			// writes nothing; otherwise the longest series sets the number of lines.
			result = -1;
			for (int t = 0; t < chart.getSeriesCount(); t++) {
				Series s2 = chart.getSeries(t);
				if (s2.getCount() > result)
					result = s2.getCount();
			}

		}
		return result;
	}

	/**
	 * Returns true when the non-mandatory values are not the default sequence 0,1,2 and so on. For
	 * count 3, values 0,1,2 give false, while 0,5,2 passes the first and last check but fails at
	 * index 1. An empty series gives false.
	 */
	private static boolean hasNoMandatoryValues(Series series) {
		boolean result = false;
		if (series.getCount() > 0) {
			ValueList noMand = series.getNotMandatory();
			if (noMand.getFirst() != 0.0D || noMand.getLast() != (double) (series.getCount() - 1))
				return true;
			int last;
			// Compares at most indices 0 through 10000, so a series of 20000 points has 10001
			// values checked besides its first and last.
			if (series.getCount() - 1 < 10000)
				last = series.getCount() - 1;
			else
				last = 10000;
			for (int t = 0; t <= last; t++)
				if (noMand.getValue(t) != (double) t)
					return true;
		}
		return result;
	}

	protected String getContent() {
		prepare();
		String result = "";
		int maxCount = maxSeriesCount();
		for (int t = 0; t < maxCount; t++) {
			result = result + pointToString(t);
			result = result + textLineSeparator;
		}

		return result;
	}

	/**
	 * The writer opened here is closed by save(FileWriter), since closing the PrintWriter closes
	 * the writer it wraps.
	 */
	public void save(String fileName) throws IOException {
		File file = new File(fileName);
		FileWriter writer = new FileWriter(file);
		save(writer);
	}

	public void save(FileWriter writer) {
		PrintWriter out = new PrintWriter(writer);
		out.write(getContent());
		out.flush();
		out.close();
	}

	protected abstract String pointToString(int i);

	protected String getDataFormat() {
		return "";
	}

	public void copyToClipboard() {
		chart.getParent().copyToClipboard(getContent());
	}
	
	public boolean getIncludeIndex() {
		return includeIndex;
	}

	public void setIncludeIndex(boolean includeIndex) {
		this.includeIndex = includeIndex;
	}

	public boolean getIncludeHeader() {
		return includeHeader;
	}

	public void setIncludeHeader(boolean includeHeader) {
		this.includeHeader = includeHeader;
	}

	public boolean getIncludeSeriesTitle() {
		return includeSeriesTitle;
	}

	public void setIncludeSeriesTitle(boolean includeSeriesTitle) {
		this.includeSeriesTitle = includeSeriesTitle;
	}

	public boolean getIncludeLabels() {
		return includeLabels;
	}

	public void setIncludeLabels(boolean includeLabels) {
		this.includeLabels = includeLabels;
	}

	public String getFilterFiles() {
		return "";
	}

	public String getTextLineSeparator() {
		return textLineSeparator;
	}

	public void setTextLineSeparator(String separator) {
		textLineSeparator = separator;
	}

	/**
	 * The series to export data from.
	 * 
	 * @return the series to export, or null for all series
	 */
	public Series getSeries() {
		return series;
	}

	/**
	 * If a series is set to this property only this series will be exported.
	 * 
	 * @param series
	 *            : The series to Export or null for all series.
	 */
	public void setSeries(Series series) {
		this.series = series;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

}
