/*
 * Groups a chart's export helpers and creates each one on first request, so later calls return the
 * same instance and its settings persist. DataExport is an inner class, so its four format getters
 * build formats for the outer chart.
 */
package com.talverex.teechart.exports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public final class Exports extends TeeBase {
	
	private static final long serialVersionUID = 1L;
	private TemplateExport template;
	private DataExport data;
	private ImageExport image;

	public Exports(IBaseChart chart) {
		super(chart);
	}

	public final class DataExport {
		private ExcelFormat excelFormat;
		private HTMLFormat htmlFormat;
		private TextFormat txtFormat;
		private XMLFormat xmlFormat;
		
		public final XMLFormat getXML() {
			if (xmlFormat == null)
				xmlFormat = new XMLFormat(chart);
			return xmlFormat;
		}

		public final TextFormat getText() {
			if (txtFormat == null)
				txtFormat = new TextFormat(chart);
			return txtFormat;
		}

		public final HTMLFormat getHTML() {
			if (htmlFormat == null)
				htmlFormat = new HTMLFormat(chart);
			return htmlFormat;
		}

		public final ExcelFormat getExcel() {
			if (excelFormat == null)
				excelFormat = new ExcelFormat(chart);
			return excelFormat;
		}
	}

	/**
	 * getData keeps a single DataExport, and each format is built once inside it, so all data
	 * formats of this chart are shared between callers.
	 */
	public final DataExport getData() {
		if (data == null)
			data = new DataExport();
		return data;
	}

	public final ImageExport getImage() {
		if (image == null)
			image = new ImageExport(chart);
		return image;
	}

	public final TemplateExport getTemplate() {
		if (template == null)
			template = new TemplateExport(getChart());
		return template;
	}
}
