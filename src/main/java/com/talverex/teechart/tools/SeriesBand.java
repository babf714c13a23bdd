/*
 * Fills the area between one series and either a second series or a fixed boundValue level. Paint
 * listeners attached to each series call doBeforeDrawValues or doAfterDrawValues, and
 * drawBehindSeries picks which of the two does the drawing. The iSerie1Drawed and iSerie2Drawed
 * flags record which series has painted during the current chart draw, and chartEvent clears them.
 * drawBandTool builds a closed polygon: forward along the first series' visible points, then
 * backward along the second series, or down to two corners at boundValue. It fills that polygon
 * clipped to the chart rectangle.
 */
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.events.ChartDrawEvent;
import com.talverex.teechart.events.SeriesPaintAdapter;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.styles.Series;

/// <summary>Draws a Band between two Series.</summary>
public class SeriesBand extends ToolSeries
{
	private static final long serialVersionUID = 1L;
	/**
	 * Used only when series2 is null; drawBandTool converts it to a pixel Y with calcYPosValue to
	 * form the band's flat edge.
	 */
	private double boundValue;
	/**
	 * Set when the matching series' paint event arrives and cleared in chartEvent, so the draw
	 * methods can tell how far the current redraw has got.
	 */
	private boolean iSerie1Drawed;
	private boolean iSerie2Drawed;
	private Series series2;
	private boolean drawBehindSeries=true;
	/**
	 * Kept so setSeries and SetSeries2 can detach the old listener before attaching a new one.
	 * Being transient, they are not serialized.
	 */
	private transient SeriesPaintAdapter seriesListener;
	private transient SeriesPaintAdapter series2Listener;

	/// <summary>Creates a new SeriesBand instance.</summary>
	public SeriesBand()
	{
		this(null);
	}
	
	/// <summary>Creates a new SeriesBand instance for the specified chart.</summary>
	public SeriesBand(IBaseChart chart)
	{
		super(chart);

		// Defaults: a white fill and no outline.
		getBrush().setColor(Color.WHITE);
		getPen().setVisible(false);
	}

	/// <summary>Indicates the boundary value for the band when no second series is specified.</summary>
	public double getBoundValue()
	{
		return boundValue;
	}

	public void setBoundValue(double boundValue)
	{
		this.boundValue = boundValue;
	}

	public boolean getDrawBehindSeries()
	{
		return drawBehindSeries;
	}

	public void setDrawBehindSeries(boolean drawBehindSeries)
	{
		// Invalidates only on a real change, avoiding needless repaints.
		if (this.drawBehindSeries != drawBehindSeries)
		{
			this.drawBehindSeries = drawBehindSeries;
			invalidate();
		}
	}

	/// <summary>Returns a short title description text about the tool.</summary>
	public String getDescription()
	{
		return Language.getString("SeriesBandTool");
	}

	/// <summary>Returns a detailed description text about the tool.</summary>
	public String getSummary()
	{
		return Language.getString("SeriesBandSummary");
	}

	/// <summary>Indicates the second data series used to define the band.</summary>
	public Series getSeries2()
	{
		return series2;
	}

	public void setSeries2(Series series){
		SetSeries2(series);
	}

	public ChartBrush getBrush()
	{
		if (bBrush == null)
			bBrush = new ChartBrush(chart);

		return bBrush;
	}

	public void setBrush (ChartBrush bBrush){
		this.bBrush=bBrush;
	}

	public ChartPen getPen()
	{
		if (pPen == null)
			pPen = new ChartPen(chart, Color.BLACK);
			
		return pPen;
	}

	public void setPen(ChartPen pen){
		if (pen!=null)
			pPen.assign(pen);
	}

	public int getTransparency()
	{
		return getBrush().getTransparency();
	}

	public void setTransparency(int i)
	{
		getBrush().setTransparency(i);
	}

	/// <summary>Defines the way color fills changes inside the band area.</summary>
	public Gradient getGradient()
	{
		return bBrush.getGradient();
	}

	public void setGradient(Gradient gradient)
	{
		bBrush.setGradient(gradient);
	}

	private void setEvents(final Series series)
	{
		if (series != null)
		{
			// Routes the series' painting and painted notifications into the two draw methods,
			// passing the series itself as the sender.
			SeriesPaintAdapter listener = new SeriesPaintAdapter()
			{
				public void seriesPainting(ChartDrawEvent e)
				{
					doBeforeDrawValues(series);
				}

				public void seriesPainted(ChartDrawEvent e)
				{
					doAfterDrawValues(series);
				}
			};
			
			series.addSeriesPaintListener(listener);

			// Stores the listener by role so the matching setter can later remove it from the
			// right series.
			if (series == iSeries)
				seriesListener = listener;
			else
				series2Listener = listener;
		}
	}

	public void chartEvent(ChartDrawEvent e)
	{
		super.chartEvent(e);

		// Clears both drawn flags on the chart event with this ID and draw part 3, so each redraw
		// starts with neither series counted.
		if (e.getID() == 54874549 && e.getDrawPart() == 3)
		{
			this.iSerie1Drawed = false;
			this.iSerie2Drawed = false;
		}
	}

	public void setSeries(Series series)
	{
		// Detaches from the old series before super.setSeries replaces iSeries; otherwise the old
		// series would keep triggering band draws.
		if (iSeries != null && seriesListener != null)
			iSeries.removeSeriesPaintListener(seriesListener);
		super.setSeries(series);
		setEvents(iSeries);
	}

	protected void SetSeries2(Series series2)
	{
		// Reassigning the same series does nothing, so it never gets a second listener.
		if (this.series2 != series2)
		{
			if (this.series2 != null && series2Listener != null)
				this.series2.removeSeriesPaintListener(series2Listener);
			this.series2 = series2;
			setEvents(this.series2);
		}
	}

	protected void doBeforeDrawValues(Object sender)
	{
		if (drawBehindSeries)
		{
			if ((iSeries != null) && (sender == iSeries))
				iSerie1Drawed = true;

			if ((series2 != null) && (sender == series2))
				iSerie2Drawed = true;

			if (series2 != null)
			{
				// With two series this draws only while one of them has not yet painted. For
				// example, series one painting sets flag 1 and draws, because flag 2 is still
				// false. Series two painting then finds both flags set and skips, so the band sits
				// under both series.
				if (iSerie1Drawed == false || iSerie2Drawed == false)
					drawBandTool();
			}
			else
				drawBandTool();
		}
	}

	protected void doAfterDrawValues(Object sender)
	{
		if (drawBehindSeries == false)
		{
			if ((iSeries != null) && (sender == iSeries))
				iSerie1Drawed = true;
	
			if ((series2 != null) && (sender == series2))
				iSerie2Drawed = true;
	
			// Waits for both series. For example, series one painting sets only flag 1, so nothing
			// is drawn; series two painting sets flag 2 and draws over both. With no second
			// series, each paint of the first series draws.
			if (iSerie1Drawed && (iSerie2Drawed || (series2 == null)))
				drawBandTool();
		}
	}

	protected void drawBandTool()
	{
		IGraphics3D g = chart.getGraphics3D();

		if (getActive() && chart != null && iSeries != null)
		{
			// Refreshes the visible index range so the point counts below match the current scroll
			// and zoom.
			iSeries.calcFirstLastVisibleIndex();

			if(series2 != null)
				series2.calcFirstLastVisibleIndex();

			// The condition holds when the first series has a visible point and, if a second
			// series is set, that one has a visible point too.
			if( (series2 != null && iSeries.getFirstVisible() != -1 && series2.getFirstVisible() != -1) || (series2 == null && iSeries.getFirstVisible() != -1))
			{
				// Number of first-series slots. For example, visible indexes 3 to 7 give 5, and
				// drawBetweenPoints adds the point before index 3, giving 6.
				int series1FromTo = iSeries.getLastVisible() - iSeries.getFirstVisible() + 1;

				if(iSeries.drawBetweenPoints && iSeries.getFirstVisible() > 0)
					series1FromTo = series1FromTo + 1;

				// With no second series, these two slots hold the corners at boundValue.
				int series2FromTo = 2;

				if(series2 != null)
				{
					series2FromTo = series2.getLastVisible() - series2.getFirstVisible() + 1;

					// The second series' extra leading point also follows the first series'
					// drawBetweenPoints setting.
					if(iSeries.drawBetweenPoints && series2.getFirstVisible() > 0)
						series2FromTo = series2FromTo + 1;
				}

				Point[] points = new Point[series1FromTo + series2FromTo ];

				int count = 0;

				if (iSeries.getFirstVisible() != -1)
				{		
					// Walks forward, starting one point earlier when drawBetweenPoints is set and
					// clamping at index 0.
					for (int t = iSeries.drawBetweenPoints ? Math.max(0,iSeries.getFirstVisible() - 1) : iSeries.getFirstVisible(); t <= iSeries.getLastVisible(); t++)
					{
						points[count] = new Point(iSeries.calcXPos(t), iSeries.calcYPos(t));				
						count++;
					}
				}
				
				if(series2 != null)
				{
					if (series2.getFirstVisible() != -1)
					{
						// Walks the second series backward, so the outline goes out along series
						// one and returns along series two as one closed ring.
						for (int t = series2.getLastVisible(); t >= (iSeries.drawBetweenPoints ? Math.max(0,series2.getFirstVisible() - 1) : series2.getFirstVisible()); t--)
						{
							points[count] = new Point(series2.calcXPos(t), series2.calcYPos(t));
							count++;
						}
					}
				}
				else
				{
					// Drops from the last point to boundValue's pixel Y, then runs across to below
					// the first point. The polygon then closes back to its start; count is at
					// least 1 here because the first series has a visible point.
					points[count] = new Point(points[count -1].x  ,iSeries.calcYPosValue(boundValue));
					points[count+1] = new Point(points[0].x , points[count].y);
				}

				int z=iSeries.getStartZ();

				// Uses the deeper start Z of the two series so the band sits at one depth.
				if(series2 !=null)
					z = Math.max(iSeries.getStartZ(),series2.getStartZ());

				g.setBrush(bBrush);
				g.setPen(pPen);

				// Clips to the chart rectangle across the full 3D depth so the fill stays inside
				// the plot. unClip afterwards restores normal drawing for later painting.
				g.clipCube(chart.getChartRect(),0,chart.getAspect().getWidth3D());

				g.polygon(z, points);

				g.unClip();
			}
		}
	}
}
