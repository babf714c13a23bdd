package com.talverex.teechart.imports;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

/**
 * This class groups specialized objects for importing chart templates and
 * XML data into series.
 */
public final class Imports extends TeeBase {
    private static final long serialVersionUID = 1L;

    private Imports$Template template;

    public Imports(IBaseChart aChart) {
        super(aChart);
    }

    private XMLImport xml;

    /**
     * Allows to import chart definitions (panels, axes, series, etc) from XML
     * or a serialized chart file.
     */
    public final Imports$Template getTemplate() {
        if (template == null)
            template = new Imports$Template(this);

        return template;
    }

    /**
     * Imports series data from XML
     */
    public final XMLImport getXML() {
        if (xml == null)
            xml = new XMLImport(chart);

        return xml;
    }
}
