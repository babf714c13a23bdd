// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import com.talverex.teechart.axis.Axes;
import com.talverex.teechart.drawing.Graphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.legend.Legend;
import com.talverex.teechart.styles.Series;

/** The chart as an android View: it sizes the chart engine to itself and paints it. */
public class TChart extends View implements IChart
{
	private Chart chart;
	private boolean disposing;

	public TChart(Context context)
	{
		super(context);
		chart = new Chart(this);
	}

	public Chart getChart()
	{
		return chart;
	}

	/** Shows another chart engine in this view. */
	public void setChart(Chart value)
	{
		chart = value;
		chart.setParent(this);
		invalidate();
	}

	public void timerExec(int delay, Runnable r)
	{
		removeCallbacks(r);
		if (delay >= 0)
			postDelayed(r, delay);
	}

	public void copyToClipboard(String text)
	{
		android.content.ClipboardManager cm = (android.content.ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(android.content.ClipData.newPlainText("chart", text));
	}

	/** The stand-in writes no chart XML, so it reads none either. */
	public Chart xmlDecode(java.io.InputStream stream)
	{
		throw new UnsupportedOperationException("chart XML is not supported by this stand-in");
	}

	public Object getControl()
	{
		return this;
	}

	public Point pointToScreen(Point p)
	{
		int[] location = new int[2];
		getLocationOnScreen(location);
		return new Point(p.x + location[0], p.y + location[1]);
	}

	public void doUnZoomed(Object sender)
	{
		invalidate();
	}

	public boolean isDisposing()
	{
		return disposing;
	}

	public Panel getPanel()
	{
		return chart.getPanel();
	}

	public Aspect getAspect()
	{
		return chart.getAspect();
	}

	public Legend getLegend()
	{
		return chart.getLegend();
	}

	public Header getHeader()
	{
		return chart.getHeader();
	}

	public Zoom getZoom()
	{
		return chart.getZoom();
	}

	public Scroll getPanning()
	{
		return chart.getPanning();
	}

	public Axes getAxes()
	{
		return chart.getAxes();
	}

	public Walls getWalls()
	{
		return chart.getWalls();
	}

	public int addSeries(Series s)
	{
		return chart.addSeries(s);
	}

	public Series getSeries(int index)
	{
		return chart.getSeries(index);
	}

	public int getSeriesCount()
	{
		return chart.getSeriesCount();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setWidth(w);
		chart.setHeight(h);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		chart.setWidth(getWidth());
		chart.setHeight(getHeight());
		chart.paint(new Graphics3D(chart, canvas));
	}

	@Override
	protected void onDetachedFromWindow()
	{
		disposing = true;
		super.onDetachedFromWindow();
	}
}
