/*
 * Declares the chart contract that chart parts such as Walls are written against. It covers size
 * and chart rectangle, aspect and axes, series and legend, tools, zoom and panning, paging and
 * painting. Wall code reads getAspect for the 3D flag and depth, and getAxes to find the left and
 * bottom axes. Before drawing, it asks drawRightWallAfter, drawBackWallAfter and drawLeftWallFirst
 * whether each wall should be skipped in that pass.
 */
package com.talverex.teechart;

import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Image;
import com.talverex.teechart.drawing.Point$Double;
import com.talverex.teechart.events.TeeEvent;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.SeriesCollection;
import com.talverex.teechart.styles.SeriesEventStyle;
import com.talverex.teechart.tools.ToolAxis;
import com.talverex.teechart.tools.ToolsCollection;

/**
*
* The base or internal TeeChart API available at the BaseChart level.
* 
* Instances that implement this interface must be compatible with the Base
* TeeChart engine.
*
********************************************************************************/
public interface IBaseChart {

	public boolean getAutoRepaint();
	
	public void setAutoRepaint(boolean value);

	public int getWidth();
	
	public void setWidth(int value);
	
	public boolean getCustomChartRect();
	
	public void setCustomChartRect(boolean value);
	
	public Rectangle getChartRect();
	
	public void setChartRect(Rectangle value);

	/**
	 * Walls and each wall read getView3D and the 3D width from this aspect when painting.
	 */
	public Aspect getAspect();
	
	/**
	 * Walls.calcWallSize compares an axis against this set's left and bottom axes to pick a wall
	 * thickness.
	 */
	public Axes getAxes();
	
	public boolean getPrinting();
	
	public void setPrinting(boolean value);

	public Panel getPanel();

	public Legend getLegend();

	public void setLegend(Legend value);

	public int getHeight();
	
	public void setHeight(int value);

	public double getMaxXValue(Axis axis);

	public double getMaxYValue(Axis axis);
	
	public double getMinXValue(Axis axis);

	public double getMinYValue(Axis axis);

	public Header getHeader();
	
	public Footer getFooter();
	
	public Zoom getZoom();
	
	public void setZoom(Zoom value);
	
	public Scroll getPanning();
	
	public void setPanning(Scroll value);
	
	public ToolsCollection getTools();

	public int addSeries(Series series);

	public void removeSeries(Series series);
	
	public SeriesCollection getSeries();

	public Series getSeries(int index);
	
	public int getSeriesCount();

	void moveSeriesTo(Series series, int newOrder);

	public int countActiveSeries();
	
	public IGraphics3D getGraphics3D();
	
	public void setGraphics3D(IGraphics3D value);

	public void doChangedBrush(ChartBrush brush);
	
	public void doChangedFont(ChartFont font);
	
	public boolean isAxisVisible(Axis axis);

	public int maxMarkWidth();

	public void paint(IGraphics3D g3d, Rectangle rect);
	
	public Rectangle getChartBounds();

	public int getSeriesHeight3D();

	public int getSeriesWidth3D();
	
	public boolean isDesignTime();

	public IChart getParent();

	public Image image(int bitmapWidth, int bitmapHeight);
	
	public Walls getWalls();

	public int getSeriesIndexOf(Series series);
	
	public int getScreenWidth();
	
	public int getScreenHeight();
	
	public void setBrushCanvas(Color canvasColor, ChartBrush brush, Color borderColor);
	
	public boolean canClip();

	public Series seriesLegend(int y, boolean applyZOrder);
	
	public Series activeSeriesLegend(int clickedSeries);

	/**
	 * Walls.paint passes the aspect's 3D width here and does not paint the back wall when this
	 * returns true.
	 */
	public boolean drawBackWallAfter(int sideSize);

	/**
	 * When true, Walls.paint skips the right wall in its pass.
	 */
	public boolean drawRightWallAfter();

	/**
	 * When true, Walls.paint skips the left wall in its pass.
	 */
	public boolean drawLeftWallFirst();
	
	public boolean canDrawPanelBack();

	public void restoreAxisScales();
	
	public void setCancelMouse(boolean value);
	
	public ToolTip getToolTip();

	public void doZoom(double minX, double minY, double maxX, double maxY, double dtMinX, double dtMinY, double dtMaxX, double dtMaxY);
	
	public void doZoom(Point$Double prevXY, Point$Double xy, Point$Double prevRefPointXY, Point$Double xyRef);
	
	public boolean isAxisCustom(Axis axis);
	
	public Series getFirstActiveSeries();

	public void setMaxZOrder(int order);
	
	public int getMaxZOrder();
	
	public String getSeriesTitleLegend(int i, boolean asTitle);
	
	public int getTop();
	
	public int getLeft();
	
	public int getBottom();
	
	public int getRight();

	public Rectangle recalcWidthHeight(Rectangle rect);
	
	public int maxTextWidth();
	
	public Rectangle doDrawLegend(IGraphics3D formGraphics, Rectangle rect);

	public String formattedLegend(int index);

	public String formattedValueLegend(Series series, int valueIndex);

	public Page getPage();
	
	public int getNumPages();
	
	public void setLegendPen(ChartPen itemsPen);

	public int getMaxValuesCount();
	
	public void setToolCheckHidden(ToolAxis obj);
	
	public ToolAxis getToolCheckHidden();
	
	public ChartPen getLegendPen();
	
	public Color freeSeriesColor(boolean markUsed);
	
	public void invalidate();

	public TeeEvent broadcastEvent(Series sender, SeriesEventStyle code);
	
	public void broadcastEvent(TeeEvent value);
	
	public void paint(IGraphics3D g3d);
	
	public void doBaseInvalidate();
	
	MultiLine multiLineTextWidth(String text);
	
	double internalMinMax(Axis a, boolean max, boolean visible);
	
}
