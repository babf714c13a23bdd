// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.axis.AxisLabelItem;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Image;
import com.talverex.teechart.drawing.Point$Double;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.events.TeeEvent;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.styles.Series;
import com.talverex.teechart.styles.SeriesCollection;
import com.talverex.teechart.styles.SeriesEventStyle;
import com.talverex.teechart.tools.Tool;
import com.talverex.teechart.tools.ToolAxis;
import com.talverex.teechart.tools.ToolsCollection;

/**
 * The chart engine: panel, walls, axes, series and tools. It keeps what is set, works out the
 * chart rectangle from its size and the panel margins, and paints plainly.
 */
public class Chart implements IBaseChart
{
	private IChart parent;
	private boolean autoRepaint = true;
	private int width;
	private int height;
	private int left;
	private int top;
	private boolean customChartRect;
	private Rectangle chartRect = new Rectangle();
	private boolean printing;
	private final Aspect aspect;
	private final Axes axes;
	private final Panel panel;
	private Legend legend;
	private final Header header;
	private final Footer footer;
	private Zoom zoom;
	private Scroll panning;
	private final ToolsCollection tools;
	private final SeriesCollection series = new SeriesCollection();
	private IGraphics3D graphics3D;
	private final Walls walls;
	private final Page page;
	private final ToolTip toolTip;
	private ToolAxis toolCheckHidden;
	private ChartPen legendPen;
	private boolean cancelMouse;
	private int maxZOrder;

	public Chart(IChart parent)
	{
		this.parent = parent;
		aspect = new Aspect(this);
		axes = new Axes(this);
		panel = new Panel(this);
		legend = new Legend(this);
		header = new Header(this);
		footer = new Footer(this);
		zoom = new Zoom(this);
		panning = new Scroll(this);
		tools = new ToolsCollection(this);
		walls = new Walls(this);
		page = new Page(this);
		toolTip = new ToolTip(this);
		graphics3D = new Graphics3D(this, null);
	}

	public void setParent(IChart value)
	{
		parent = value;
	}

	public IChart getParent()
	{
		return parent;
	}

	public boolean getAutoRepaint()
	{
		return autoRepaint;
	}

	public void setAutoRepaint(boolean value)
	{
		autoRepaint = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		height = value;
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getRight()
	{
		return left + width;
	}

	public int getBottom()
	{
		return top + height;
	}

	public boolean getCustomChartRect()
	{
		return customChartRect;
	}

	public void setCustomChartRect(boolean value)
	{
		customChartRect = value;
	}

	/**
	 * Unless set by the code: the chart's size less the panel margins (percent), less the left
	 * axis labels' custom size and room for the bottom axis labels while those axes show.
	 */
	public Rectangle getChartRect()
	{
		if (!customChartRect)
		{
			int l = width * panel.getMarginLeft() / 100;
			int r = width - width * panel.getMarginRight() / 100;
			int t = height * panel.getMarginTop() / 100;
			int b = height - height * panel.getMarginBottom() / 100;
			if (axes.getLeft().getVisible())
				l += axes.getLeft().getLabels().getCustomSize();
			if (axes.getBottom().getVisible())
				b -= axes.getBottom().getLabels().getFont().getSize() * 2;
			chartRect = Rectangle.fromLTRB(l, t, Math.max(l, r), Math.max(t, b));
		}
		return chartRect;
	}

	public void setChartRect(Rectangle value)
	{
		chartRect = value;
	}

	public Rectangle getChartBounds()
	{
		return new Rectangle(left, top, width, height);
	}

	public Rectangle recalcWidthHeight(Rectangle rect)
	{
		return orient(rect);
	}

	private static Rectangle orient(Rectangle r)
	{
		if (r.width < 0)
		{
			r.x += r.width;
			r.width = -r.width;
		}
		if (r.height < 0)
		{
			r.y += r.height;
			r.height = -r.height;
		}
		return r;
	}

	public Aspect getAspect()
	{
		return aspect;
	}

	public Axes getAxes()
	{
		return axes;
	}

	public boolean getPrinting()
	{
		return printing;
	}

	public void setPrinting(boolean value)
	{
		printing = value;
	}

	public Panel getPanel()
	{
		return panel;
	}

	public Legend getLegend()
	{
		return legend;
	}

	public void setLegend(Legend value)
	{
		legend = value;
	}

	public Header getHeader()
	{
		return header;
	}

	public Footer getFooter()
	{
		return footer;
	}

	public Zoom getZoom()
	{
		return zoom;
	}

	public void setZoom(Zoom value)
	{
		zoom = value;
	}

	public Scroll getPanning()
	{
		return panning;
	}

	public void setPanning(Scroll value)
	{
		panning = value;
	}

	public ToolsCollection getTools()
	{
		return tools;
	}

	public Walls getWalls()
	{
		return walls;
	}

	public Page getPage()
	{
		return page;
	}

	public int getNumPages()
	{
		// The page count is fixed at 1 in this stub, whereas the charting library works it out
		// from its paging settings.
		return 1;
	}

	public ToolTip getToolTip()
	{
		return toolTip;
	}

	/** Adds the series once; gives its index. */
	public int addSeries(Series s)
	{
		int index = series.indexOf(s);
		if (index == -1)
		{
			series.add(s);
			index = series.size() - 1;
		}
		if (s.getChart() != this)
			s.setChart(this);
		invalidate();
		return index;
	}

	public void removeSeries(Series s)
	{
		if (series.remove(s))
			invalidate();
	}

	public SeriesCollection getSeries()
	{
		return series;
	}

	public Series getSeries(int index)
	{
		return series.get(index);
	}

	public int getSeriesCount()
	{
		return series.size();
	}

	public int getSeriesIndexOf(Series s)
	{
		return series.indexOf(s);
	}

	public void moveSeriesTo(Series s, int newOrder)
	{
		if (series.remove(s))
			series.add(newOrder, s);
		invalidate();
	}

	public int countActiveSeries()
	{
		int result = 0;
		for (Series s : series)
			if (s.getActive())
				result++;
		return result;
	}

	public Series getFirstActiveSeries()
	{
		for (Series s : series)
			if (s.getActive())
				return s;
		return null;
	}

	public int getMaxValuesCount()
	{
		int result = 0;
		for (Series s : series)
			if (s.getActive())
				result = Math.max(result, s.getCount());
		return result;
	}

	public IGraphics3D getGraphics3D()
	{
		return graphics3D;
	}

	public void setGraphics3D(IGraphics3D value)
	{
		graphics3D = value;
	}

	public void doChangedBrush(ChartBrush brush)
	{
		invalidate();
	}

	public void doChangedFont(ChartFont font)
	{
		invalidate();
	}

	public boolean isAxisVisible(Axis axis)
	{
		return axes.getVisible() && axis.getVisible();
	}

	public boolean isAxisCustom(Axis axis)
	{
		return axes.getCustom().contains(axis);
	}

	private boolean usesAxis(Series s, Axis axis)
	{
		return axis.getHorizontal() ? s.getHorizAxis() == axis : s.getVertAxis() == axis;
	}

	/** The least or greatest value of the active series on the axis (x for horizontal ones). */
	public double internalMinMax(Axis axis, boolean max, boolean visible)
	{
		boolean first = true;
		double result = 0;
		for (Series s : series)
		{
			if ((visible && !s.getActive()) || s.getCount() == 0 || !usesAxis(s, axis))
				continue;
			double v;
			if (axis.getHorizontal())
				v = max ? s.getMaxXValue() : s.getMinXValue();
			else
				v = max ? s.getMaxYValue() : s.getMinYValue();
			if (first || (max ? v > result : v < result))
				result = v;
			first = false;
		}
		return result;
	}

	public double getMaxXValue(Axis axis)
	{
		return internalMinMax(axis, true, true);
	}

	public double getMaxYValue(Axis axis)
	{
		return internalMinMax(axis, true, true);
	}

	public double getMinXValue(Axis axis)
	{
		return internalMinMax(axis, false, true);
	}

	public double getMinYValue(Axis axis)
	{
		return internalMinMax(axis, false, true);
	}

	public int maxMarkWidth()
	{
		// Fixed at 0 here, as is maxTextWidth below, while the library measures the legend's marks
		// and texts.
		return 0;
	}

	public int maxTextWidth()
	{
		return 0;
	}

	public MultiLine multiLineTextWidth(String text)
	{
		MultiLine result = new MultiLine();
		String[] lines = text.split("\n", -1);
		result.count = lines.length;
		for (String l : lines)
			result.width = Math.max(result.width, graphics3D.textWidth(l));
		return result;
	}

	public int getSeriesHeight3D()
	{
		return 0;
	}

	public int getSeriesWidth3D()
	{
		return 0;
	}

	public boolean isDesignTime()
	{
		return false;
	}

	/** A picture of the chart at the given size. */
	public Image image(int bitmapWidth, int bitmapHeight)
	{
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		int oldWidth = width, oldHeight = height;
		width = bitmapWidth;
		height = bitmapHeight;
		paint(new Graphics3D(this, new Canvas(bitmap)));
		width = oldWidth;
		height = oldHeight;
		return new Image(bitmap);
	}

	public int getScreenWidth()
	{
		return width;
	}

	public int getScreenHeight()
	{
		return height;
	}

	public void setBrushCanvas(Color canvasColor, ChartBrush brush, Color borderColor)
	{
		brush.setColor(canvasColor);
		graphics3D.setBrush(brush);
		graphics3D.getPen().setColor(borderColor);
	}

	public boolean canClip()
	{
		return true;
	}

	public Series seriesLegend(int y, boolean applyZOrder)
	{
		// Always null in this stub, so no legend position finds a series; the library gives the
		// series whose legend item is at y.
		return null;
	}

	public Series activeSeriesLegend(int clickedSeries)
	{
		int count = 0;
		for (Series s : series)
			if (s.getActive() && count++ == clickedSeries)
				return s;
		return null;
	}

	public boolean drawBackWallAfter(int sideSize)
	{
		return false;
	}

	public boolean drawRightWallAfter()
	{
		return false;
	}

	public boolean drawLeftWallFirst()
	{
		return false;
	}

	public boolean canDrawPanelBack()
	{
		return true;
	}

	/** Hands every axis back to its series' values. */
	public void restoreAxisScales()
	{
		axes.getLeft().setAutomatic(true);
		axes.getRight().setAutomatic(true);
		axes.getTop().setAutomatic(true);
		axes.getBottom().setAutomatic(true);
	}

	public void setCancelMouse(boolean value)
	{
		cancelMouse = value;
	}

	public void doZoom(double minX, double minY, double maxX, double maxY, double dtMinX, double dtMinY, double dtMaxX, double dtMaxY)
	{
		axes.getBottom().setMinMax(minX, maxX);
		axes.getLeft().setMinMax(minY, maxY);
		axes.getTop().setMinMax(dtMinX, dtMaxX);
		axes.getRight().setMinMax(dtMinY, dtMaxY);
		zoom.setZoomed(true);
	}

	/** Takes (min, max) pairs for the top, bottom, left and right axes. */
	public void doZoom(Point$Double topSc, Point$Double bottomSc, Point$Double leftSc, Point$Double rightSc)
	{
		axes.getTop().setMinMax(topSc.x, topSc.y);
		axes.getBottom().setMinMax(bottomSc.x, bottomSc.y);
		axes.getLeft().setMinMax(leftSc.x, leftSc.y);
		axes.getRight().setMinMax(rightSc.x, rightSc.y);
		zoom.setZoomed(true);
	}

	public void setMaxZOrder(int order)
	{
		maxZOrder = order;
	}

	public int getMaxZOrder()
	{
		return maxZOrder;
	}

	public String getSeriesTitleLegend(int i, boolean asTitle)
	{
		Series s = series.get(i);
		return s.getTitle().length() == 0 ? s.getDescription() : s.getTitle();
	}

	public Rectangle doDrawLegend(IGraphics3D formGraphics, Rectangle rect)
	{
		// Draws nothing and gives the rectangle back unchanged, whereas the library draws the
		// legend there.
		return rect;
	}

	public String formattedLegend(int index)
	{
		return getSeriesTitleLegend(index, true);
	}

	public String formattedValueLegend(Series s, int valueIndex)
	{
		return s == null ? "" : String.valueOf(s.getYValues().getValue(valueIndex));
	}

	public void setLegendPen(ChartPen itemsPen)
	{
		legendPen = itemsPen;
	}

	public ChartPen getLegendPen()
	{
		return legendPen;
	}

	public void setToolCheckHidden(ToolAxis obj)
	{
		toolCheckHidden = obj;
	}

	public ToolAxis getToolCheckHidden()
	{
		return toolCheckHidden;
	}

	private static final Color[] PALETTE = { Color.RED, Color.GREEN, Color.BLUE, Color.GOLD, Color.GRAY };

	public Color freeSeriesColor(boolean markUsed)
	{
		// Ignores markUsed and cycles a five-colour palette by series count: with 7 series, 7 % 5
		// = 2 gives BLUE. The library instead picks a colour not yet used from its own palette.
		return PALETTE[series.size() % PALETTE.length];
	}

	public void invalidate()
	{
		if (autoRepaint && parent != null)
			parent.invalidate();
	}

	public void doBaseInvalidate()
	{
		if (parent != null)
			parent.invalidate();
	}

	public TeeEvent broadcastEvent(Series sender, SeriesEventStyle code)
	{
		TeeEvent e = new TeeEvent(sender);
		broadcastEvent(e);
		return e;
	}

	public void broadcastEvent(TeeEvent value)
	{
	}

	public void paint(IGraphics3D g)
	{
		paint(g, getChartBounds());
	}

	/** Draws plainly: panel, back wall, series, axes with their custom labels, then the tools. */
	public void paint(IGraphics3D g, Rectangle rect)
	{
		// Only the panel, walls, series, the left and bottom axes and the active tools are drawn
		// here. The library also paints the legend, header, footer and the top and right axes.
		IGraphics3D old = graphics3D;
		graphics3D = g;
		try
		{
			if (!panel.getTransparent())
			{
				g.setPen(new ChartPen(this, Color.EMPTY, false));
				g.setBrush(panel.getBrush());
				g.rectangle(rect);
			}
			Rectangle r = getChartRect();
			walls.paint(g, r);
			for (Series s : series)
				s.doDraw();
			drawAxis(g, axes.getLeft(), r);
			drawAxis(g, axes.getBottom(), r);
			for (int i = 0; i < tools.size(); i++)
			{
				Tool t = tools.getTool(i);
				if (t.getActive())
					t.chartEvent(new com.talverex.teechart.events.ChartDrawEvent(this, com.talverex.teechart.events.ChartDrawEvent.PAINTED));
			}
		}
		finally
		{
			graphics3D = old;
		}
	}

	private void drawAxis(IGraphics3D g, Axis axis, Rectangle r)
	{
		if (!isAxisVisible(axis))
			return;
		g.setPen(axis.getAxisPen());
		if (axis.getHorizontal())
			g.horizontalLine(r.getLeft(), r.getRight(), r.getBottom());
		else
			g.verticalLine(r.getLeft(), r.getTop(), r.getBottom());
		for (AxisLabelItem item : axis.getLabels().getItems())
		{
			g.setFont(item.getFont());
			if (axis.getHorizontal())
			{
				g.setTextAlign(StringAlignment.CENTER);
				g.textOut(axis.calcXPosValue(item.getValue()), r.getBottom() + 2, item.getText());
			}
			else
			{
				g.setTextAlign(StringAlignment.FAR);
				g.textOut(r.getLeft() - 2, axis.calcYPosValue(item.getValue()) - g.getFontHeight() / 2, item.getText());
			}
		}
	}
}
