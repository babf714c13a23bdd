/*
 * Imports series data from XML with the JDK DOM parser, which reads each external entity as empty
 * input. Load picks which series elements to read: all of them, or the first whose title matches
 * the series-node setting. LoadSeriesNode then fills a series, either the preset target series or
 * a new one built from the element's type, title and color attributes, adding one data point per
 * point element under it. Attribute names for the values come from each value list's source name
 * or its own name. Parse errors and ChartException reach callers wrapped in IOException.
 */
package com.talverex.teechart.imports;

import com.talverex.teechart.ChartException;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.misc.Utils;
import com.talverex.teechart.styles.Series;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Allows to import data points into series from an XML file.
 */
public class XMLImport extends DataImportFormat {
    public XMLImport(IBaseChart aChart) {
        super(aChart);
    }

    /**
     * SAX, parser-configuration and chart errors all leave as IOException, and the stream is not
     * closed here.
     */
    public void open(InputStream inputStream) throws IOException {

        DocumentBuilderFactory docBuilderFactory = null;

        try {
            docBuilderFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder docBuilder = null;

            try {
                docBuilder = docBuilderFactory.newDocumentBuilder();
                // External entities are never resolved.
                docBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

                Document doc = null;

                try {
                    doc = docBuilder.parse(inputStream);
                    // Load runs only once the whole document has parsed.
                    Load(doc);
                } catch (SAXException e) {
                    throw new IOException(e);
                } catch (ChartException e) {
                    throw new IOException(e);
                }

            } catch (ParserConfigurationException e) {
                throw new IOException(e);
            }
        } finally {
            docBuilderFactory = null;
        }
    }

    /**
     * Internal method for handling errors in processing the XML file.
     */
    private void XMLError(String ErrorDesc) throws ChartException {
        // Always throws, so the return statements after its calls are never reached.
        throw new ChartException(ErrorDesc);
    }

    /**
     * Allows to restrict the importing operation to a node of the XML document.
     */
    private String sSeriesNode = "";

    public String getSeriesNode() {
        return sSeriesNode;
    }

    /**
     * Also picks, as target, the first chart series whose title equals the value exactly
     * (case-sensitive); with no match the target is left as it was. Needs a non-null chart.
     */
    public void setSeriesNode(String value) {
        sSeriesNode = value;

        for (int i = 0; i < chart.getSeries().size(); i++) {
            if (chart.getSeries(i).getTitle().equals(value)) {
                series = chart.getSeries(i);
                break;
            }
        }
    }

    // Specifies the vector required as the 2nd dimension of a bivariant series.
    // The default is the series " mandatory." value property.
    private String sDataMember = "";

    public String getDataMember() {
        return sDataMember;
    }

    /**
     * Used as the mandatory attribute name only when the mandatory value list has no source name
     * of its own.
     */
    public void setDataMember(String value) {
        sDataMember = value;
    }

    private NodeList getSelectedNodes(Node selectNode, String nodeToSplit) {
        for (int i = 0; i < selectNode.getChildNodes().getLength(); i++)
            if (selectNode.getChildNodes().item(i).getNodeName() == nodeToSplit)
                selectNode.appendChild(selectNode.getChildNodes().item(i));

        return selectNode.getChildNodes();
    }

    /**
     * A preset series is cleared and reused, and the element's type, title and color are ignored.
     * Otherwise a series is made only when there is a type attribute; without one, itemSeries
     * stays null and no points are loaded.
     */
    private void LoadSeriesNode(Node seriesNode, Document doc) throws ChartException, IllegalAccessException, InstantiationException {
        Series itemSeries = series;

        if (itemSeries != null)
            itemSeries.clear();
        else {
            Node typeNode = seriesNode.getAttributes().getNamedItem("type");
            Series theSeries = null;

            if (typeNode != null) {
                String nodeValue = typeNode.getNodeValue();
                String seriesPath = "com.talverex.teechart.styles." + nodeValue;

                for (int i = 0; i < Utils.seriesTypesOf.length; i++)
                    if (Utils.seriesTypesOf[i].toString().equalsIgnoreCase(("class " + seriesPath).toString())) {
                        try {
                            // Creation errors are swallowed, leaving theSeries null for the
                            // fallback below.
                            theSeries = Series.newFromType(Utils.seriesTypesOf[i]);
                        } catch (Exception e) {
                            // Unknown series
                        }
                        break;
                    }

                // If the importing series couldn't be created because of a wrong name,
                // then create a default series type instead:
                if (theSeries == null)
                    theSeries = Series.newFromType(Utils.seriesTypesOf[5]);

                // Add the series to the chart
                int idx = chart.addSeries(theSeries);
                // The series is read back through the index that addSeries returns.
                itemSeries = chart.getSeries(idx);

                // Set Title property, if there is an attribute in seriesNode:
                Node title = seriesNode.getAttributes().getNamedItem("title");

                if (title != null)
                    itemSeries.setTitle(title.getNodeValue());

                // Set Color property, if there is an attribute in seriesNode:
                Node xmlColor = seriesNode.getAttributes().getNamedItem("color");

                if (xmlColor != null)
                    itemSeries.setColor(Color.fromCode(xmlColor.getNodeValue()));
            }
        }

        if (itemSeries == null)
            return;

        NodeList pointsList = null;

        if (doc.getElementsByTagName("points") != null) {
            // Collects every point element in the whole document; the grandparent check below
            // keeps only those belonging to this series.
            pointsList = doc.getElementsByTagName("point");

            if (pointsList == null) {
                XMLError("No <point> nodes.");
                return;
            }
        } else {
            XMLError("No <points> node.");
            return;
        }

        // Set mandatory name
        String mandatoryName = itemSeries.getMandatory().valueSource;

        // Name order is the list's source name, then the data member, then the list's own name:
        // with no source name and data member "Sales", "Sales" is the attribute read.
        if (mandatoryName.length() == 0)
            mandatoryName = getDataMember();

        if (mandatoryName.length() == 0)
            mandatoryName = itemSeries.getMandatory().getName();

        // Set NOT mandatory name:
        String notMandatoryName = itemSeries.getNotMandatory().valueSource;

        if (notMandatoryName.length() == 0)
            notMandatoryName = itemSeries.getNotMandatory().getName();

        for (int j = 0; j < pointsList.getLength(); j++) {
            // Only point elements nested exactly two levels below the series element are read, so
            // a point placed directly under the series element is ignored.
            if (pointsList.item(j).getParentNode().getParentNode() == seriesNode) {
                NamedNodeMap attributes = pointsList.item(j).getAttributes();
                // Set Text property, if there is an attribute in seriesNode:

                if (attributes == null) {
                    XMLError("<point> node has no data.");
                    return;
                }

                String text = "";

                Node attText = attributes.getNamedItem("text");

                if (attText == null)
                    text = "";
                else
                    text = attText.getNodeValue();

                Color color = null;
                Node attColor = attributes.getNamedItem("color");

                // A point without a color attribute gets Color.EMPTY.
                if (attColor == null)
                    color = Color.EMPTY;
                else
                    color = Color.fromCode(attColor.getNodeValue());

                // Set value lists data:
                String vname;

                // Value lists from index 2 on get their value from the matching attribute through
                // tempValue; lists 0 and 1 are not read here. A malformed number throws
                // NumberFormatException, which nothing here catches.
                for (int i = 2; i < itemSeries.getValuesLists().size(); i++) {
                    // Get Name
                    vname = itemSeries.getValuesLists().getValueList(i).valueSource;

                    if (vname.length() == 0)
                        vname = itemSeries.getValuesLists().getValueList(i).getName();

                    Node attValue = attributes.getNamedItem(vname);

                    if (attValue != null)
                        itemSeries.getValuesLists().getValueList(i).tempValue = Double.parseDouble(attValue.getNodeValue());
                }

                Node xMandatory = attributes.getNamedItem(mandatoryName);
                Node xNotMandatory = attributes.getNamedItem(notMandatoryName);

                // Neither attribute adds a null point; only the not-mandatory one adds it with 0
                // and the text, but not the color; only the mandatory one adds it with text and
                // color; both add all four values.
                if (xMandatory == null) {
                    if (xNotMandatory == null)
                        itemSeries.addNull();
                    else
                        itemSeries.add(Double.parseDouble(xNotMandatory.getNodeValue()), 0, text);
                } else
                    if (xNotMandatory == null)
                        itemSeries.add(Double.parseDouble(xMandatory.getNodeValue()), text, color);
                    else
                        itemSeries.add(Double.parseDouble(xNotMandatory.getNodeValue()), Double.parseDouble(xMandatory.getNodeValue()), text, color);
            }
        }
    }

    /**
     * Does nothing when there is neither a chart nor a target series. Without a target series,
     * every chart series is removed first, so each series element read becomes a new series.
     */
    public void Load(Document document) throws ChartException {
        if ((chart == null) && (series == null))
            return;

        Node titleNode;
        NodeList seriesNodeList = document.getElementsByTagName("series");
        Node seriesNode;

        if (seriesNodeList == null) {
            XMLError("No <series> nodes.");
            return;
        }

        // Clear series contents
        if (series == null) {
            // Removing index 0 until the count is zero empties the chart, whatever order the
            // series are in.
            while (chart.getSeriesCount() > 0) {
                chart.removeSeries(chart.getSeries(0));
            }
        }

        if (getSeriesNode().length() == 0) {
            if (seriesNodeList.getLength() > 0) {
                for (int i = 0; i < seriesNodeList.getLength(); i++) {
                    // Reflection errors from series creation are ignored, and the loop goes on to
                    // the next element.
                    try {
                        LoadSeriesNode(seriesNodeList.item(i), document);
                    } catch (IllegalAccessException e) {
                    } catch (InstantiationException e) {
                    }

                    // A preset target series takes only the first series element.
                    if (series != null)
                        break;
                }

            } else
                XMLError("Empty <series> node.");

        } else {
            boolean found = false;

            if (seriesNodeList.getLength() > 0) {
                for (int i = 0; i < seriesNodeList.getLength(); i++) {
                    seriesNode = seriesNodeList.item(i);
                    titleNode = seriesNode.getAttributes().getNamedItem("title");

                    if (titleNode != null)
                        if (titleNode.getNodeValue().toLowerCase().equals(getSeriesNode().toLowerCase())) {
                            try {
                                LoadSeriesNode(seriesNode, document);
                            } catch (IllegalAccessException e) {
                            } catch (InstantiationException e) {
                            }

                            found = true;
                            break;
                        }
                }
            }

            // With the series node set to "Sales" and no match, the message reads "Series Sales
            // not found".
            if (!found)
                XMLError("Series " + getSeriesNode() + " not found");
        }
    }
}
