// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TextShape;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.Point;

/** The marker drawn at each point: its style and half sizes. */
public class SeriesPointer extends TextShape
{
	private static final long serialVersionUID = 1L;
	private PointerStyle style = PointerStyle.RECTANGLE;
	private int horizSize = 4;
	private int vertSize = 4;

	public SeriesPointer(IBaseChart c)
	{
		super(c);
	}

	public void setStyle(PointerStyle value)
	{
		style = value;
		invalidate();
	}

	public void setHorizSize(int value)
	{
		horizSize = setIntegerProperty(horizSize, value);
	}

	public void setVertSize(int value)
	{
		vertSize = setIntegerProperty(vertSize, value);
	}

	private IGraphics3D graphics;

	/** Visibility as a default, without repainting. */
	public void setDefaultVisible(boolean value)
	{
		visible = value;
	}

	/** Readies the surface to draw pointers in the given colour. */
	public void prepareCanvas(IGraphics3D g, Color color)
	{
		graphics = g;
		getBrush().setDefaultColor(color);
	}

	public void draw(Point p, Color color)
	{
		if (graphics != null)
			draw(graphics, p.x, p.y);
	}

	public void draw(IGraphics3D g, int x, int y)
	{
		Rectangle r = new Rectangle(x - horizSize, y - vertSize, horizSize * 2, vertSize * 2);
		g.setBrush(getBrush());
		g.setPen(getPen());
		if (style == PointerStyle.CIRCLE)
			g.ellipse(r);
		else
			g.rectangle(r);
	}
}
