/*
 * Saves an image of the chart at a configurable size, starting from the chart bounds read at
 * construction.
 */
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TeeBase;

import java.io.FileNotFoundException;

public class ImageExportFormat extends TeeBase {
	public String fileExtension = "";
	protected Object format = null;
	private int width;
	private int height;

	public ImageExportFormat(IBaseChart chart) {
		super(chart);
		Rectangle r = chart.getChartBounds();
		width = r.width;
		height = r.height;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void save(String fileName) throws FileNotFoundException {

		// A size of zero or less falls back to 400 by 300, and the replacement is stored in the
		// fields, so later getters return it.
		if (width <= 0)
			width = 400;

		if (height <= 0)
			height = 300;

		chart.image(width, height).save(fileName, fileExtension, format);
	}
}
