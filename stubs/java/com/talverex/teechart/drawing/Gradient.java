// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;

public class Gradient extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private boolean visible;
	private Color startColor = Color.WHITE;
	private Color middleColor = Color.EMPTY;
	private Color endColor = Color.WHITE;
	private boolean useMiddle;
	private GradientDirection direction = GradientDirection.VERTICAL;

	public Gradient(IBaseChart c)
	{
		super(c);
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	public Color getStartColor()
	{
		return startColor;
	}

	public void setStartColor(Color value)
	{
		startColor = setColorProperty(startColor, value);
	}

	public void setMiddleColor(Color value)
	{
		middleColor = setColorProperty(middleColor, value);
	}

	public void setEndColor(Color value)
	{
		endColor = setColorProperty(endColor, value);
	}

	public void setUseMiddle(boolean value)
	{
		useMiddle = setBooleanProperty(useMiddle, value);
	}

	private double angle;
	private int radialX;
	private int radialY;

	public void setAngle(double value)
	{
		angle = setDoubleProperty(angle, value);
	}

	public void setRadialX(int value)
	{
		radialX = setIntegerProperty(radialX, value);
	}

	public void setRadialY(int value)
	{
		radialY = setIntegerProperty(radialY, value);
	}

	private Point[] customTargetPolygon;

	/** The shape the gradient fills instead of a rectangle. */
	public void setCustomTargetPolygon(Point[] value)
	{
		customTargetPolygon = value;
	}

	public void setDirection(GradientDirection value)
	{
		direction = value;
		invalidate();
	}
}
