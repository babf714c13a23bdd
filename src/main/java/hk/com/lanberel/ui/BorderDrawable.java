/*
 * Drawable that fills its bounds with one colour and then paints a border strip on each enabled
 * edge. The default fill is opaque white and the default border is opaque grey. setFillColor,
 * setStrokeColor and setEdgeVisibility change these settings, and draw reads them on each call.
 * The strip width is shared by all instances and is fixed once, when the class loads.
 */
package hk.com.lanberel.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import hk.com.lanberel.device.DialogUtils;

/**
 * Custom drawable that provides solid border visualization
 *
 */
public final class BorderDrawable extends Drawable
{

	/**
	 * border stroke width
	 */
	private static final float BORDER_WIDTH;

	private final Paint fillPaint;
	private final Paint strokePaint;

	private boolean drawTop = true;
	private boolean drawBottom = true;
	private boolean drawLeft = true;
	private boolean drawRight = true;

	public BorderDrawable()
	{
        fillPaint = new Paint();
        fillPaint.setARGB(255, 255, 255, 255);
        fillPaint.setStrokeWidth(2);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        // Each border is drawn as a filled rectangle, not as a stroked line.
        strokePaint.setARGB(255, 170, 170, 170);
        strokePaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Set the color of the border
	 *
	 * @param argb In ARGB format
	 */
	public final void setStrokeColor(int argb)
	{
		strokePaint.setARGB(Color.alpha(argb), Color.red(argb),
				Color.green(argb), Color.blue(argb));
	}

	/**
	 * Set the color of the fill area
	 *
	 * @param argb In ARGB format
	 */
	public final void setFillColor(int argb)
	{
		fillPaint.setARGB(Color.alpha(argb), Color.red(argb),
				Color.green(argb), Color.blue(argb));
	}

	/**
	 * Show / hide border from each edge of the drawable
	 */
	public final void setEdgeVisibility(boolean top, boolean bottom, boolean left, boolean right)
	{
		drawTop = top;
		drawBottom = bottom;
		drawLeft = left;
		drawRight = right;
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect r = getBounds();

		//fill color
		canvas.drawRect(r.left, r.top, r.right, r.bottom, fillPaint);

		//border color
		if (drawLeft)
		{
			// Each strip lies inside the bounds. Worked example: with bounds 0..100 and a width of
			// 2, the left strip covers x from 0 to 2. Where two enabled edges meet, the corner is
			// painted twice.
			canvas.drawRect(r.left, r.top, r.left + BORDER_WIDTH, r.bottom, strokePaint);
		}
		if (drawTop)
		{
			canvas.drawRect(r.left, r.top, r.right, r.top + BORDER_WIDTH, strokePaint);
		}
		if (drawRight)
		{
			canvas.drawRect(r.right - BORDER_WIDTH, r.top, r.right, r.bottom, strokePaint);
		}
		if (drawBottom)
		{
			canvas.drawRect(r.left, r.bottom - BORDER_WIDTH, r.right, r.bottom, strokePaint);
		}
	}

	/**
	 * The alpha value is ignored, and so is any filter passed to setColorFilter below.
	 */
	@Override
	public final void setAlpha(int alpha)
	{
	
		
	}

	@Override
	public final void setColorFilter(ColorFilter cf)
	{
		
	}

	@Override
	public final int getOpacity()
	{
		// Reports OPAQUE no matter which alpha values were set through the colour setters.
		return PixelFormat.OPAQUE;
	}

	static
	{
        // DialogUtils.getInstance() is called before getDensity(), and BORDER_WIDTH takes the
        // value that getDensity() returns.
        DialogUtils.getInstance();
        BORDER_WIDTH =  DialogUtils.getDensity();
	}
}
