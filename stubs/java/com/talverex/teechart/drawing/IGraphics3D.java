// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Rectangle;
import com.talverex.teechart.drawing.Point$Double;

/**
 * The drawing surface: pen, brush and font, drawn plainly onto an android Canvas (or nowhere when
 * there is none). Depth (z) is ignored: everything is drawn flat.
 */
public class IGraphics3D
{
	/** An ellipse's bounding rectangle, as the pie drawing uses it. */
	public static class PieRect
	{
		public Rectangle rect;

		public PieRect(int left, int top, int right, int bottom)
		{
			rect = Rectangle.fromLTRB(left, top, right, bottom);
		}
	}

	protected final IBaseChart chart;
	protected Canvas canvas;
	private ChartPen pen;
	private ChartBrush brush;
	private ChartFont font;
	private StringAlignment textAlign = StringAlignment.NEAR;
	private Color backColor = Color.WHITE;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IGraphics3D(IBaseChart chart, Canvas canvas)
	{
		this.chart = chart;
		this.canvas = canvas;
		pen = new ChartPen(chart, Color.BLACK);
		brush = new ChartBrush(chart, Color.WHITE);
		font = new ChartFont(chart);
	}

	public ChartPen getPen()
	{
		return pen;
	}

	public void setPen(ChartPen value)
	{
		pen = value;
	}

	public ChartBrush getBrush()
	{
		return brush;
	}

	public void setBrush(ChartBrush value)
	{
		brush = value;
	}

	public void setFont(ChartFont value)
	{
		font = value;
	}

	public void setTextAlign(StringAlignment value)
	{
		textAlign = value;
	}

	public Color getBackColor()
	{
		return backColor;
	}

	public void setBackColor(Color value)
	{
		backColor = value;
	}

	private Paint fontPaint()
	{
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(font.getColor().getRGB());
		paint.setTextSize(font.getSize());
		return paint;
	}

	public int getFontHeight()
	{
		Paint.FontMetrics m = fontPaint().getFontMetrics();
		return (int) Math.ceil(m.descent - m.ascent);
	}

	public int textWidth(String text)
	{
		return (int) Math.ceil(fontPaint().measureText(text == null ? "" : text));
	}

	public void textOut(int x, int y, String text)
	{
		if (canvas == null || text == null)
			return;
		Paint p = fontPaint();
		int w = textWidth(text);
		if (textAlign == StringAlignment.CENTER)
			x -= w / 2;
		else if (textAlign == StringAlignment.FAR)
			x -= w;
		canvas.drawText(text, x, y - p.getFontMetrics().ascent, p);
	}

	private boolean strokePaint()
	{
		if (pen == null || !pen.getVisible() || pen.getColor() == null || pen.getColor().isEmpty())
			return false;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(pen.getColor().getRGB());
		paint.setStrokeWidth(pen.getWidth());
		return true;
	}

	private boolean fillPaint()
	{
		if (brush == null || !brush.getVisible() || brush.getColor() == null || brush.getColor().isEmpty())
			return false;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(brush.getColor().getRGB());
		return true;
	}

	public void line(int x0, int y0, int x1, int y1)
	{
		if (canvas != null && strokePaint())
			canvas.drawLine(x0, y0, x1, y1, paint);
	}

	public void line(Point p0, Point p1)
	{
		line(p0.x, p0.y, p1.x, p1.y);
	}

	public void horizontalLine(int left, int right, int y)
	{
		line(left, y, right, y);
	}

	public void horizontalLine(int left, int right, int y, int z)
	{
		line(left, y, right, y);
	}

	public void verticalLine(int x, int top, int bottom)
	{
		line(x, top, x, bottom);
	}

	public void verticalLine(int x, int top, int bottom, int z)
	{
		line(x, top, x, bottom);
	}

	public void rectangle(Rectangle r)
	{
		if (canvas == null)
			return;
		if (fillPaint())
			canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, paint);
		if (strokePaint())
			canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, paint);
	}

	public void rectangle(Rectangle r, int z)
	{
		rectangle(r);
	}

	/** A wall at a fixed x running from z0 to z1: seen flat, a vertical line. */
	public void rectangleZ(int x, int top, int bottom, int z0, int z1)
	{
		verticalLine(x, top, bottom);
	}

	/** A wall at a fixed y running from z0 to z1: seen flat, a horizontal line. */
	public void rectangleY(int y, int left, int right, int z0, int z1)
	{
		horizontalLine(left, right, y);
	}

	public void cube(int left, int top, int right, int bottom, int z0, int z1, boolean darkSides)
	{
		rectangle(Rectangle.fromLTRB(left, top, right, bottom));
	}

	public void cube(Rectangle r, int z0, int z1, boolean darkSides)
	{
		rectangle(r);
	}

	public void ellipse(Rectangle r)
	{
		if (canvas == null)
			return;
		RectF f = new RectF(r.x, r.y, r.x + r.width, r.y + r.height);
		if (fillPaint())
			canvas.drawOval(f, paint);
		if (strokePaint())
			canvas.drawOval(f, paint);
	}

	public void ellipse(int left, int top, int right, int bottom)
	{
		ellipse(Rectangle.fromLTRB(left, top, right, bottom));
	}

	public void ellipse(int left, int top, int right, int bottom, int z)
	{
		ellipse(left, top, right, bottom);
	}

	public void polygon(Point[] p)
	{
		if (canvas == null || p == null || p.length == 0)
			return;
		Path path = new Path();
		path.moveTo(p[0].x, p[0].y);
		for (int i = 1; i < p.length; i++)
			if (p[i] != null)
				path.lineTo(p[i].x, p[i].y);
		path.close();
		if (fillPaint())
			canvas.drawPath(path, paint);
		if (strokePaint())
			canvas.drawPath(path, paint);
	}

	public void polyline(Point[] p)
	{
		for (int i = 1; i < p.length; i++)
			line(p[i - 1], p[i]);
	}

	public void polygon(int z, Point[] p)
	{
		polygon(p);
	}

	public void polygon(Point$Double[] p)
	{
		polygon(p, p.length);
	}

	public void polygon(Point$Double[] p, int count)
	{
		Point[] q = new Point[count];
		for (int i = 0; i < count; i++)
			q[i] = new Point((int) Math.round(p[i].x), (int) Math.round(p[i].y));
		polygon(q);
	}

	private int penX;
	private int penY;

	public void moveTo(int x, int y, int z)
	{
		penX = x;
		penY = y;
	}

	public void lineTo(int x, int y, int z)
	{
		line(penX, penY, x, y);
		moveTo(x, y, z);
	}

	public void lineTo(Point p, int z)
	{
		lineTo(p.x, p.y, z);
	}

	/** A line from one point to another with a head at the end of the given width and height. */
	public void arrow(boolean filled, Point from, Point to, int headWidth, int headHeight, int z)
	{
		line(from, to);
		double a = Math.atan2(to.y - from.y, to.x - from.x);
		double bx = to.x - headHeight * Math.cos(a);
		double by = to.y - headHeight * Math.sin(a);
		double dx = headWidth / 2.0 * Math.sin(a);
		double dy = headWidth / 2.0 * Math.cos(a);
		Point[] head = { to, new Point((int) Math.round(bx + dx), (int) Math.round(by - dy)),
				new Point((int) Math.round(bx - dx), (int) Math.round(by + dy)) };
		if (filled)
			polygon(head);
		else
			polyline(head);
	}

	/** Limits drawing to a rectangle until unClip. */
	public void clipRectangle(Rectangle r)
	{
		if (canvas == null)
			return;
		canvas.save();
		canvas.clipRect(r.x, r.y, r.x + r.width, r.y + r.height);
		clipped++;
	}

	public void clipCube(Rectangle r, int z0, int z1)
	{
		clipRectangle(r);
	}

	private int clipped;

	public void unClip()
	{
		if (canvas != null && clipped > 0)
		{
			canvas.restore();
			clipped--;
		}
	}

	/** The rectangle as seen at depth z: flat, the same one. */
	public Rectangle rectFromRectZ(Rectangle r, int z)
	{
		return new Rectangle(r);
	}

	/** The screen point of a point at depth z: flat, the same one. */
	public Point calculate2DPosition(int x, int y, int z)
	{
		return new Point(x, y);
	}

	/** Puts left/right and top/bottom of a rectangle in order. */
	public Rectangle orientRectangle(Rectangle r)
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

}
