/*
 * Draws an analog clock as a circled polar series showing the current time, with hour and minute
 * arrows, a second hand line and an optional pointer at the second hand's tip. A Runnable repaints
 * the series and schedules itself again through the chart parent's timerExec every 1000 ms;
 * setChart stops the old schedule and starts a new one after rebinding pens and hiding the axes,
 * and dispose stops it. Circle labels come every 30 degrees and are written as Roman or decimal
 * numbers according to ClockStyle.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.DateTime;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

public class Clock extends Custom2DPolar {
	private static final String[] ROMANNUMBER = new String[] { "I", "II",
			"III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII" };

	private ClockStyle style = ClockStyle.ROMAN;
	private ChartPen penHours;
	private ChartPen penMinutes;
	private ChartPen penSeconds;
	final int time = 1000;
	
	/**
	 * Reschedules itself after each repaint, giving a one-second refresh for as long as it is not
	 * stopped.
	 */
	final Runnable mtimer = new Runnable() {
		public void run() {
			
			repaint();

			chart.getParent().timerExec(1000, this);
		}

	};

	public Clock(IBaseChart chart) {
		super(chart);

		penHours = new ChartPen(chart, Color.BLACK);
		penMinutes = new ChartPen(chart, Color.BLACK);
		penSeconds = new ChartPen(chart, Color.BLACK);

		getPointer().setDefaultVisible(false);
		setShowInLegend(false);
		getBrush().setVisible(true);
		getBrush().setSolid(true);
		setCircleLabels(true);
		setRotationAngle(90);
		setCircled(true);
		// A single value so the series has a point to draw.
		this.add(0);

	}
	

	public Clock() {
		this(null);
	}

	private void startTimer() {
		if (chart != null) {
			chart.getParent().timerExec(1000, mtimer);
		}
	}

	/**
	 * Calls timerExec with -1 and the same mtimer instance that startTimer scheduled.
	 */
	private void stopTimer() {
		if (chart != null)
			chart.getParent().timerExec(-1, mtimer);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	public void setChart(IBaseChart c) {
		// Reassigning the same chart does nothing, so no second timer is started.
		if (chart != c) {
			// Stop internal timer
			stopTimer();

			super.setChart(c);

			// Set fixed Angle increment for circle labels.
			setAngleIncrement(30);

			// Hide axes. No longer needed.
			if (chart != null)
				chart.getAxes().setVisible(false);

			penHours.setChart(chart);
			penMinutes.setChart(chart);
			penSeconds.setChart(chart);

			startTimer();
		}
	}

	/**
	 * Converts degrees to radians and scales both radii by size * 0.5: 1.3 for the hour hand gives
	 * 65 percent of the radius.
	 */
	private Point calcPos(double Angle, double size) {
		final double D = Angle * (Math.PI / 180.0);
		double X = (getXRadius() * size) * 0.5;
		double Y = (getYRadius() * size) * 0.5;

		return angleToPos(D, X, Y);
	}

	@Override
	public void dispose() {
		stopTimer();
		super.dispose();
	}

	@Override
	protected void draw() {
		Point P;
		final DateTime Now = DateTime.getNow();

		final int Hour = Now.getHour();
		final int Minutes = Now.getMinute();
		final int Seconds = Now.getSecond();
		final double MSeconds = Now.getMillisecond();

		final IGraphics3D g = chart.getGraphics3D();

		g.setBrush(getBrush());
		g.getBrush().setColor(getColor());

		// bigger arrow. Interface to define size/customize ?
		if (penHours.getVisible()) {
			g.setPen(penHours);
			// Twelve hours are 720 minutes over 360 degrees; at 3:00, 180 * 360 / 720 = 90, giving
			// angle 270.
			P = calcPos(360.0 - ((((double) (Hour)) * 60.0) + Minutes)
					* 360.0 / 720.0, 1.3);
			g.arrow(true, new Point(getCircleXCenter(), getCircleYCenter()),
					P, 14, 20, getEndZ());
		}

		if (penMinutes.getVisible()) {
			g.setPen(penMinutes);
			// Six degrees per minute: 15 minutes gives 360 - 90 = 270.
			P = calcPos(360.0 - (((double) (Minutes)) * 360.0) / 60.0, 1.7);
			g.arrow(true, new Point(getCircleXCenter(), getCircleYCenter()),
					P, 10, 16, getEndZ());
		}

		// Computed even when the second-hand pen is hidden, because the pointer is drawn at this
		// point; milliseconds make the hand move smoothly, so 30.5 s gives 360 - 183 = 177.
		P = calcPos(360.0 - (Seconds + (MSeconds / 1000.0)) * 360.0 / 60.0,
				1.8);

		if (penSeconds.getVisible()) {
			g.setPen(penSeconds);

			// fast line arrow, again edible size ?
			g.moveTo(getCircleXCenter(), getCircleYCenter(), getEndZ());
			g.lineTo(P, getEndZ());
		}

		if (iPointer.getVisible()) {
			Color pcolor = iPointer.getBrush().getColor();
			iPointer.prepareCanvas(g, pcolor);
			iPointer.draw(P, pcolor);
		}
		
	}

	@Override
	protected String getCircleLabel(double Angle, int index) {
		int Valor;
		String Text;

		// Turns the label angle back into an hour: 270 gives round(90 / 30) = 3, which becomes
		// "III"; an angle of 360 gives 0, mapped to 12.
		Valor = MathUtils.round(((360.0 - Angle) / 30.0));
		if (Valor == 0)
			Valor = 12;

		// Integer.toString renders 3 as "3".
		if (style == ClockStyle.DECIMAL)
			Text = Integer.toString(Valor);
		else
			Text = ROMANNUMBER[Valor - 1];

		return Text;
	}

	protected int numSampleValues() {
		return 1;
	}

	public String getDescription() {
		return Language.getString("GalleryClock");
	}

	public ChartPen getPenHours() {
		return penHours;
	}

	public ChartPen getPenMinutes() {
		return penMinutes;
	}

	public ChartPen getPenSeconds() {
		return penSeconds;
	}

	public ClockStyle getStyle() {
		return style;
	}

	public void setStyle(ClockStyle value) {
		if (style != value) {
			style = value;
			invalidate();
		}
	}
}
