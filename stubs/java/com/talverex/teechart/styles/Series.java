// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.axis.Axis;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.SeriesPaintListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/** A series: x and y values with optional labels, a colour, visibility and marks. */
public class Series extends TeeBase implements ISeries
{
	private static final long serialVersionUID = 1L;
	private final ValuesLists valuesLists = new ValuesLists();
	protected ValueList vxValues = new ValueList(this, "X");
	protected ValueList vyValues = new ValueList(this, "Y");
	private final ArrayList<String> labels = new ArrayList<String>();
	private final ArrayList<Color> colors = new ArrayList<Color>();
	private final ArrayList<SeriesPaintListener> paintListeners = new ArrayList<SeriesPaintListener>();
	/** True where a point's drawing spans to the next point (lines), so the one before the first visible is drawn too. */
	public boolean drawBetweenPoints = true;
	private int updating;
	private Color color = Color.EMPTY;
	private boolean active = true;
	private boolean showInLegend = true;
	private String title = "";
	private SeriesMarks marks;
	private ChartBrush bBrush;
	protected boolean calcVisiblePoints = true;
	protected boolean useSeriesColor = true;
	protected boolean useAxis = true;
	protected int firstVisible = -1;
	protected int lastVisible = -1;

	public Series(IBaseChart c)
	{
		super(c);
	}

	/** Makes a series of the given class on the chart (the class needs a constructor taking the chart). */
	public static Series createNewSeries(IBaseChart chart, Class<?> type, Object function)
			throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		return (Series) type.getConstructor(IBaseChart.class).newInstance(chart);
	}

	/** A new series of the given class, on no chart yet. */
	public static Series newFromType(Class<?> type) throws InstantiationException, IllegalAccessException
	{
		return (Series) type.newInstance();
	}

	protected Object readResolve()
	{
		return this;
	}

	public ValueList getXValues()
	{
		return vxValues;
	}

	public ValueList getYValues()
	{
		return vyValues;
	}

	public ValueList getMandatory()
	{
		return vyValues;
	}

	public ValueList getNotMandatory()
	{
		return vxValues;
	}

	public ValuesLists getValuesLists()
	{
		return valuesLists;
	}

	public ArrayList<String> getLabels()
	{
		return labels;
	}

	public int getCount()
	{
		return vyValues.count;
	}

	public SeriesPoint getPoint(int index)
	{
		vyValues.getValue(index);
		return new SeriesPoint(this, index);
	}

	public int add(double x, double y)
	{
		return add(x, y, "");
	}

	public int add(double x, double y, String label)
	{
		return add(x, y, label, Color.EMPTY);
	}

	/** Adds a point; the style's other value lists take their tempValue. */
	public int add(double x, double y, String label, Color color)
	{
		for (int i = 2; i < valuesLists.size(); i++)
			valuesLists.get(i).addChartValue(valuesLists.get(i).tempValue);
		vxValues.addChartValue(x);
		labels.add(label == null ? "" : label);
		colors.add(color);
		int result = vyValues.addChartValue(y);
		if (updating == 0)
			invalidate();
		return result;
	}

	/** Adds a point at the next x. */
	public int add(double y, String label, Color color)
	{
		return add(getCount(), y, label, color);
	}

	public int add(double y)
	{
		return add(getCount(), y, "");
	}

	/** Adds a point at the next x with value 0. */
	public int add()
	{
		return add(0);
	}

	/** Adds a point that is not drawn (transparent colour). */
	public int addNull()
	{
		return add(getCount(), 0, "", Color.TRANSPARENT);
	}

	public boolean hasColors()
	{
		for (Color c : colors)
			if (c != null && !c.isEmpty())
				return true;
		return false;
	}

	public boolean hasLabels()
	{
		for (String l : labels)
			if (l.length() > 0)
				return true;
		return false;
	}

	public void clear()
	{
		for (ValueList v : valuesLists)
			v.clear();
		labels.clear();
		colors.clear();
		invalidate();
	}

	public void beginUpdate()
	{
		updating++;
	}

	public void endUpdate()
	{
		if (--updating == 0)
			invalidate();
	}

	public void repaint()
	{
		invalidate();
	}

	public void dispose()
	{
		setChart(null);
	}

	public void addSeriesPaintListener(SeriesPaintListener l)
	{
		paintListeners.add(l);
	}

	public void removeSeriesPaintListener(SeriesPaintListener l)
	{
		paintListeners.remove(l);
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color value)
	{
		color = setColorProperty(color, value);
	}

	public ChartBrush getBrush()
	{
		if (bBrush == null)
			bBrush = new ChartBrush(chart);
		return bBrush;
	}

	public boolean getActive()
	{
		return active;
	}

	public void setActive(boolean value)
	{
		active = setBooleanProperty(active, value);
	}

	public boolean getVisible()
	{
		return getActive();
	}

	public void setVisible(boolean value)
	{
		setActive(value);
	}

	public void setShowInLegend(boolean value)
	{
		showInLegend = setBooleanProperty(showInLegend, value);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = setStringProperty(title, value);
	}

	public SeriesMarks getMarks()
	{
		if (marks == null)
			marks = new SeriesMarks(chart);
		return marks;
	}

	public Axis getHorizAxis()
	{
		return chart.getAxes().getBottom();
	}

	public Axis getVertAxis()
	{
		return chart.getAxes().getLeft();
	}

	public int getFirstVisible()
	{
		return firstVisible;
	}

	public int getLastVisible()
	{
		return lastVisible;
	}

	public double getMinXValue()
	{
		return vxValues.getMinimum();
	}

	public double getMaxXValue()
	{
		return vxValues.getMaximum();
	}

	public double getMinYValue()
	{
		return vyValues.getMinimum();
	}

	public double getMaxYValue()
	{
		return vyValues.getMaximum();
	}

	public int calcXPos(int index)
	{
		return getHorizAxis().calcXPosValue(vxValues.getValue(index));
	}

	public int calcYPos(int index)
	{
		return getVertAxis().calcYPosValue(vyValues.getValue(index));
	}

	public int calcXPosValue(double value)
	{
		return getHorizAxis().calcXPosValue(value);
	}

	public int calcYPosValue(double value)
	{
		return getVertAxis().calcYPosValue(value);
	}

	/** Finds the first and last points inside the horizontal axis' range. */
	public void calcFirstLastVisibleIndex()
	{
		firstVisible = -1;
		lastVisible = -1;
		if (chart == null)
			return;
		double min = getHorizAxis().getMinimum();
		double max = getHorizAxis().getMaximum();
		for (int i = 0; i < getCount(); i++)
		{
			double x = vxValues.getValue(i);
			if (x >= min && x <= max)
			{
				if (firstVisible == -1)
					firstVisible = i;
				lastVisible = i;
			}
		}
	}

	public int getStartZ()
	{
		return 0;
	}

	public int getEndZ()
	{
		return 0;
	}

	protected int numSampleValues()
	{
		return 0;
	}

	public void prepareForGallery(boolean value)
	{
	}

	/** Whether sample points may be made up for this style. */
	public boolean canAddRandomPoints()
	{
		return true;
	}

	/** Called before the chart draws; styles that index their points refresh them here. */
	public void doBeforeDrawChart()
	{
	}

	/** Takes over the points of the first series in the list. */
	protected void addValues(ArrayList source)
	{
		if (source.isEmpty())
			return;
		Series s = (Series) source.get(0);
		clear();
		for (int i = 0; i < s.getCount(); i++)
		{
			for (int v = 2; v < valuesLists.size() && v < s.valuesLists.size(); v++)
				valuesLists.get(v).tempValue = s.valuesLists.get(v).getValue(i);
			add(s.vxValues.getValue(i), s.vyValues.getValue(i), s.labels.get(i), s.colors.get(i));
		}
	}

	/** Handles a mouse event on the chart; gives back the cursor to show. */
	public com.talverex.teechart.Cursor mouseEvent(com.talverex.teechart.events.FrameworkMouseEvent e, com.talverex.teechart.Cursor c)
	{
		return c;
	}

	/** The index of the point drawn at (x, y), or -1. */
	public int clicked(int x, int y)
	{
		if (chart == null)
			return -1;
		for (int i = 0; i < getCount(); i++)
			if (Math.abs(calcXPos(i) - x) <= 3 && Math.abs(calcYPos(i) - y) <= 3)
				return i;
		return -1;
	}

	public int clicked(Point p)
	{
		return clicked(p.x, p.y);
	}

	public String getDescription()
	{
		return getClass().getSimpleName();
	}

	/** The colour points are drawn with: the series' own, else the chart's next free one. */
	protected Color drawColor()
	{
		return color.isEmpty() ? Color.BLACK : color;
	}

	/** Draws the series plainly; each style draws its own points. */
	protected void draw()
	{
	}

	/** Called by the chart while painting: draws the series when it is active. */
	public void doDraw()
	{
		if (active && chart != null)
		{
			calcFirstLastVisibleIndex();
			ChartDrawEvent e = new ChartDrawEvent(this, ChartDrawEvent.PAINTING, ChartDrawEvent.SERIES);
			for (SeriesPaintListener l : new ArrayList<SeriesPaintListener>(paintListeners))
				l.seriesPainting(e);
			draw();
			e = new ChartDrawEvent(this, ChartDrawEvent.PAINTED, ChartDrawEvent.SERIES);
			for (SeriesPaintListener l : new ArrayList<SeriesPaintListener>(paintListeners))
				l.seriesPainted(e);
		}
	}
}
