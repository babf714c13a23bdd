/*
 * Fills the area between one series' line and a baseline, across a window of the series'
 * NotMandatory values that drawRegion places with calcXPosValue. chartEvent calls drawRegion on
 * one of two chart events, picked by drawBehindSeries. drawRegion starts from the series' full
 * NotMandatory range and, when autoBound is off, narrows it to lBound and uBound. It then calls
 * intersectionPoint for both ends to find the data indexes and interpolated Mandatory values
 * there. The polygon is the data points between those ends plus four corners down to the origin
 * level or the vertical axis end.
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
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.Utils;

/// <summary>Draws an highlighted area inside a series between two boundary values.</summary>
public class SeriesRegion extends ToolSeries
{
	private static final long serialVersionUID = 1L;
	/**
	 * True uses the series' whole NotMandatory range; false clamps that range to lBound and
	 * uBound.
	 */
	private boolean autoBound  = true;
	private double lBound;
	private double origin;
	private boolean drawBehindSeries = true;
	/**
	 * Chooses the polygon's bottom edge: origin's pixel Y when true, otherwise the vertical axis
	 * iEndPos.
	 */
	private boolean useOrigin = false;
	private double uBound;

	/// <summary>Creates a new SeriesRegion instance for the specified chart.</summary>
	public SeriesRegion(IBaseChart chart)
	{
		super(chart);
		getBrush().setColor(Color.WHITE);
	}

	/// <summary>Creates a new SeriesRegion tool.</summary>
	public SeriesRegion()
	{
		this(null);
	}

	/// <summary>Returns a short title description text about the tool.</summary>
	public String getDescription()
	{
		return Language.getString("SeriesRegionTool");
	}

	/// <summary>Returns a detailed description text about the tool.</summary>
	public String getSummary()
	{
		return Language.getString("SeriesRegionSummary");
	}

	/// <summary>Indicates if an internal algorithm defines the boundary ranges instead of fixed values.</summary>
	public boolean getAutoBound()
	{
		return autoBound;
	}

	public void setAutoBound(boolean autoBound)
	{
		// Changing this setting, like the other bound setters here, does not invalidate the chart;
		// the value takes effect on the next repaint.
		if (this.autoBound != autoBound)
			this.autoBound = autoBound;
	}

	/// <summary>Indicates the lower boundary value.</summary>
	public double getLowerBound()
	{
		return lBound;
	}

	public void setLowerBound(double lBound)
	{
		if (this.lBound != lBound)
			this.lBound = lBound;
	}

	/// <summary>Indicates the upper boundary value.</summary>
	public double getUpperBound()
	{
		return uBound;
	}

	public void setUpperBound(double uBound)
	{
		if (this.uBound != uBound)
			this.uBound = uBound;
	}

	/// <summary>Indicates the Y value of the base boundary of the region.</summary>
	public double getOrigin()
	{
		return origin;
	}

	public void setOrigin(double origin)
	{
		if (this.origin != origin)
			this.origin = origin;
	}

	/// <summary>If True, the base boundary of the Region is fixed to a Y axis value.</summary>
	public boolean getUseOrigin()
	{
		return useOrigin;
	}

	public void setUseOrigin(boolean useOrigin)
	{
		if (this.useOrigin != useOrigin)
			this.useOrigin = useOrigin;
	}

	/// <summary>If True, draws the Region behind the series.</summary>
	public boolean getDrawBehindSeries()
	{
		return drawBehindSeries;
	}

	public void setDrawBehindSeries(boolean drawBehindSeries)
	{
		if (this.drawBehindSeries != drawBehindSeries)
		{
			this.drawBehindSeries = drawBehindSeries;
		}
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

	/// <summary>Defines the way color fills changes inside the area of the band.</summary>
	public Gradient getGradient()
	{
		return bBrush.getGradient();
	}

	public void setGradient(Gradient gradient)
	{
		bBrush.setGradient(gradient);
	}

	public void chartEvent(ChartDrawEvent e)
	{
		super.chartEvent(e);

		if (getSeries() != null)
		{
			// Both cases need draw part 3. The first event ID draws when drawBehindSeries is set
			// and the second ID draws when it is not, so each chart draw paints the region once.
			if (((e.getID() == 54874549) && (e.getDrawPart() == 3)) && drawBehindSeries ||
				((e.getID() == 54874550) && (e.getDrawPart() == 3)) && !drawBehindSeries)
				drawRegion();
		}
	}

	private void drawRegion()
	{

		if (getActive() && getChart() != null && getSeries() != null)
		{
			double lower,upper;
			lower = getSeries().getNotMandatory().getMinimum();
			upper = getSeries().getNotMandatory().getMaximum();

			if (getAutoBound() == false)
			{
				// Clamps into the data range; for example, data 0 to 10 with lBound 2 and uBound
				// 20 gives 2 to 10.
				lower = Math.max(lower, lBound);
				upper = Math.min(upper, uBound);
			}

			// Skips drawing when the window misses the data, for example when lower is 12 and the
			// data maximum is 10.
			if (upper > getSeries().getNotMandatory().getMinimum() &&
				lower < getSeries().getNotMandatory().getMaximum())
			{
				IntersectionPointResults ruPi, rIPl;
				double uPointY;
				double lPointY;
				int uPointI;
				int lPointI;
				// Both calls fill the same results object, so ruPi and rIPl are one instance. The
				// lower index and value must be copied out before the second call overwrites them.
				ruPi = intersectionPoint(lower, new IntersectionPointResults());
				lPointI = ruPi.index;
				lPointY = ruPi.value; 
				rIPl = intersectionPoint(upper, ruPi);
				uPointI = rIPl.index;
				uPointY = rIPl.value;

				// Keeps lPointI at or below uPointI so the loop below walks forward.
				if (uPointI < lPointI)
				{
					int tmp = lPointI;
					lPointI = uPointI;
					uPointI = tmp;
				}

				// Data points between the two crossings, e.g. indexes 2..5 give 4, or 3 when point 5
				// lies past upper. The other four slots hold the closing corners.
				int upperPoints = uPointI - lPointI + 1;
				if (getSeries().getNotMandatory().getValue(uPointI) > upper)
					upperPoints--;

				// The four extra slots are the upper corner, the two baseline corners and the
				// lower corner.
				Point[] points = new Point[4 + upperPoints];

				int z;

				// Copies the real data points starting at the first index whose value reached
				// lower.
				for (int i = 0; i < upperPoints; i++)
				{
					points[i] = new Point();
					points[i].x =getSeries().calcXPos(i + lPointI);
					points[i].y = getSeries().calcYPos(i + lPointI);
				}

				// Upper crossing: upper's X with the interpolated Mandatory value as Y.
				points[upperPoints] = new Point();
				points[upperPoints].x = getSeries().calcXPosValue(upper); 
				points[upperPoints].y = getSeries().calcYPosValue(uPointY); 

				// Drops straight down from the upper crossing to the baseline.
				points[upperPoints + 1] = new Point();
				points[upperPoints + 1].x = points[upperPoints].x;
				points[upperPoints + 1].y = (getUseOrigin()) ? getSeries().calcYPosValue(origin) : getSeries().getVertAxis().iEndPos; 

				// Runs along the baseline back to lower's X.
				points[upperPoints + 2] = new Point();
				points[upperPoints + 2].x = getSeries().calcXPosValue(lower);
				points[upperPoints + 2].y = points[upperPoints + 1].y; 

				// Rises to the interpolated lower crossing; the polygon then closes back to the
				// first data point.
				points[upperPoints + 3] = new Point();
				points[upperPoints + 3].x = points[upperPoints + 2].x;
				points[upperPoints + 3].y = getSeries().calcYPosValue(lPointY); 

				IGraphics3D g = getChart().getGraphics3D();

				g.setBrush(getBrush());
				g.setPen(getPen());

				// Behind uses the series' end Z and in front its start Z, so the fill sits on the
				// matching side of the series in 3D.
				if (drawBehindSeries)
					z = getSeries().getEndZ();
				else
					z = getSeries().getStartZ();

				// Clips to the chart rectangle projected at depth z, then unClip restores normal
				// drawing.
				g.clipRectangle(g.rectFromRectZ(getChart().getChartRect(), z));
				g.polygon(z, points);

				g.unClip();
			}
		}
	}

	/**
	 * Scans forward for the first index whose NotMandatory value is at least value. An exact hit
	 * returns that point's Mandatory value. Otherwise it interpolates linearly between index-1 and
	 * index; for an index of 0 it keeps the Mandatory value at 0. For example, NotMandatory 0, 10,
	 * 20 with Mandatory 5, 15, 35 and value 14 stop at index 2, so xr = (35-15)/(20-10) = 2 and
	 * the value is 2*(14-10)+15 = 23.
	 */
	private IntersectionPointResults intersectionPoint(double value, IntersectionPointResults results)
	{
		int index = 0;
		results.value=getSeries().getMandatory().getValue(index);
		while ((value > getSeries().getNotMandatory().getValue(index)) && (index < getSeries().getCount()))
		index++;

		if (value == getSeries().getNotMandatory().getValue(index))
			results.value=getSeries().getMandatory().getValue(index);
		else
			if ((index > 0) && index < getSeries().getCount())
			{
				double xr = (getSeries().getMandatory().getValue(index) - getSeries().getMandatory().getValue(index - 1)) /
				(getSeries().getNotMandatory().getValue(index) - getSeries().getNotMandatory().getValue(index - 1));

				results.value=(xr * (value - getSeries().getNotMandatory().getValue(index - 1))) + (getSeries().getMandatory().getValue(index - 1));
			}

		results.index = index;
		return results;
	}		
}
