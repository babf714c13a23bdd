/*
 * Base for data importers. It holds the target chart, an optional target series and a stream
 * field, and routes open(String) and open(File) into open(InputStream), which does nothing here,
 * so subclasses supply the reading.
 */
package com.talverex.teechart.imports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.styles.Series;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for formats that import data into a chart or series.
 */
public class DataImportFormat {

    public DataImportFormat() {
        super();
    }

    public DataImportFormat(IBaseChart aChart) {
        this();

        chart = aChart;
    }

    public DataImportFormat(IBaseChart aChart, Series aSeries) {
        this(aChart);

        series = aSeries;
    }

    protected BufferedInputStream stream;

    /**
     * The file stream opened here is passed on and is not closed by this method.
     */
    public void open(String fileName) throws IOException {
        open(new BufferedInputStream(new FileInputStream(fileName)));
    }

    public void open(File file) throws IOException {
        open(file.getPath());
    }

    public void open(InputStream inputStream) throws IOException {
    }


    protected IBaseChart chart;
    protected Series series;
}
