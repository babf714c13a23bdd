// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.tools;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.TextShape;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.drawing.StringAlignment;
import com.talverex.teechart.events.ChartDrawEvent;

/**
 * A text box drawn over the chart at a pixel position. Its width and height are those of the box
 * last drawn (0 until it is drawn).
 */
public class Annotation extends Tool
{
	private static final long serialVersionUID = 1L;
	private TextShape shape;

	public Annotation()
	{
		this(null);
	}

	public Annotation(IBaseChart c)
	{
		super(c);
	}

	public TextShape getShape()
	{
		if (shape == null)
			shape = new TextShape(chart);
		return shape;
	}

	public String getText()
	{
		return getShape().getText();
	}

	public void setText(String value)
	{
		getShape().setText(value);
	}

	public int getLeft()
	{
		return getShape().getLeft();
	}

	public void setLeft(int value)
	{
		getShape().setLeft(value);
	}

	public int getTop()
	{
		return getShape().getTop();
	}

	public void setTop(int value)
	{
		getShape().setTop(value);
	}

	public int getWidth()
	{
		return getShape().getShapeBounds().width;
	}

	public int getHeight()
	{
		return getShape().getShapeBounds().height;
	}

	@Override
	public void chartEvent(ChartDrawEvent e)
	{
		if (chart == null || !getShape().getVisible())
			return;
		IGraphics3D g = chart.getGraphics3D();
		g.setFont(getShape().getFont());
		g.setTextAlign(StringAlignment.NEAR);
		Rectangle r = new Rectangle(getLeft(), getTop(), g.textWidth(getText()) + 4, g.getFontHeight() + 4);
		getShape().setShapeBounds(r);
		getShape().drawRectRotated(g, r, 0, 0);
		g.textOut(r.x + 2, r.y + 2, getText());
	}
}
