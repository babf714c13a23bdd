// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart;

import com.talverex.teechart.drawing.ChartBrush;
import com.talverex.teechart.drawing.ChartFont;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.Gradient;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Shadow;

/** A box with a text: brush, pen, font, shadow, position and the bounds it was last drawn in. */
public class TextShape extends TeeBase
{
	private static final long serialVersionUID = 1L;
	private ChartBrush brush;
	private ChartPen pen;
	private ChartFont font;
	private Shadow shadow;
	private String text = "";
	protected boolean visible = true;
	private boolean transparent;
	private boolean customPosition;
	private int left;
	private int top;
	private Rectangle shapeBounds = new Rectangle();

	public TextShape(IBaseChart c)
	{
		super(c);
	}

	public ChartBrush getBrush()
	{
		if (brush == null)
			brush = new ChartBrush(chart, Color.WHITE);
		return brush;
	}

	public ChartPen getPen()
	{
		if (pen == null)
			pen = new ChartPen(chart, Color.BLACK);
		return pen;
	}

	public ChartFont getFont()
	{
		if (font == null)
			font = new ChartFont(chart);
		return font;
	}

	public Shadow getShadow()
	{
		if (shadow == null)
			shadow = new Shadow(chart);
		return shadow;
	}

	public Gradient getGradient()
	{
		return getBrush().getGradient();
	}

	public Color getColor()
	{
		return getBrush().getColor();
	}

	public void setColor(Color value)
	{
		getBrush().setColor(value);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String value)
	{
		text = setStringProperty(text, value);
	}

	public boolean getVisible()
	{
		return visible;
	}

	public void setVisible(boolean value)
	{
		visible = setBooleanProperty(visible, value);
	}

	public boolean getTransparent()
	{
		return transparent;
	}

	public void setTransparent(boolean value)
	{
		transparent = setBooleanProperty(transparent, value);
	}

	public void setCustomPosition(boolean value)
	{
		customPosition = setBooleanProperty(customPosition, value);
	}

	public int getLeft()
	{
		return left;
	}

	public void setLeft(int value)
	{
		left = setIntegerProperty(left, value);
	}

	public int getTop()
	{
		return top;
	}

	public void setTop(int value)
	{
		top = setIntegerProperty(top, value);
	}

	public Rectangle getShapeBounds()
	{
		return shapeBounds;
	}

	public void setShapeBounds(Rectangle value)
	{
		shapeBounds = value;
	}

	@Override
	public void setChart(IBaseChart value)
	{
		super.setChart(value);
		if (brush != null)
			brush.setChart(value);
		if (pen != null)
			pen.setChart(value);
		if (font != null)
			font.setChart(value);
	}

	/** Fills and outlines the box (the stand-in ignores the angle). */
	public void drawRectRotated(IGraphics3D g, Rectangle rect, int angle, int z)
	{
		if (!transparent)
		{
			g.setBrush(getBrush());
			g.setPen(getPen());
			g.rectangle(rect, z);
		}
	}
}
