package com.talverex.teechart.imports;

import com.talverex.teechart.Chart;
import com.talverex.teechart.TChart;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Imports a complete chart (series settings, axis, panels, etc) from an
 * xml document or a serialized stream.
 */
public final class Imports$Template {
    public Imports$Template(Imports anImports) {
        super();
        imports = anImports;
    }

    /**
     * Returns the resulting chart and imports the chart settings from a xml
     * style template document pointed by its filename.
     */
    public final Chart fromXML(String fileName) throws FileNotFoundException {
        return fromXML(new BufferedInputStream(new FileInputStream(fileName)));
    }

    /**
     * Returns the resulting chart and imports the chart settings from a
     * xml style template document pointed by its xml input stream.
     */
    public final Chart fromXML(InputStream inputStream) {
        Chart newChart = imports.chart.getParent().xmlDecode(inputStream);

        if (imports.chart.getParent() != null)
            ((TChart) imports.chart.getParent()).setChart(newChart);

        return newChart;
    }

    /**
     * Returns the resulting chart and imports the chart settings from a
     * serialized chart file.
     * 
     * @param path
     *            path of the serialized chart file
     */
    public final Chart fromFile(String path) throws IOException, ClassNotFoundException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            return fromStream(in);
        } finally {
            in.close();
        }
    }

    public final Chart fromFile(File file) throws IOException, ClassNotFoundException {
        return fromFile(file.getPath());
    }

    /**
     * Returns the resulting chart and imports the chart settings from a
     * serialized stream.
     */
    public final Chart fromStream(InputStream stream) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(stream) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isChartClass(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "Unexpected class in chart stream");
                return super.resolveClass(desc);
            }
        };

        try {
            return (Chart) ois.readObject();
        } finally {
            ois.close();
        }
    }

    private static boolean isChartClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[')
            i++;
        String element = name.substring(i);
        if (i > 0) {
            if (element.length() == 1)
                return true;
            if (element.startsWith("L") && element.endsWith(";"))
                element = element.substring(1, element.length() - 1);
        }
        return element.startsWith("com.talverex.teechart.") || element.startsWith("java.")
                || element.startsWith("javax.");
    }

    final Imports imports;
}
