package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks text in 2 px steps until it fits 90% of the view height. This only happens after
 * setAdjustSizeToFitWidth(true). All sizes are in pixels.
 */
public class AutoResizeTextView extends TextView {
	private boolean needsResize = false;
	private boolean adjustSizeToFitWidth = false;
	private OnResizeListener resizeListener;
	private float maxTextSize = 0;
	private float minTextSize;
	private float baseTextSize;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
    
	public AutoResizeTextView(Context context) {
		this(context, null);
	}
	
	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			baseTextSize = getTextSize();
			// Default floor is 10 dp in pixels, e.g. 20 px at density 2. In the layout editor
			// baseTextSize stays 0, so no resize runs.
			minTextSize = 10 * context.getResources().getDisplayMetrics().density;
		}
	}
	
	/**
	 * Any text change marks the view for a resize on the next layout pass.
	 */
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		needsResize = true;
		requestLayout(); 
		invalidate();
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			needsResize = true;
		}
	}
	
	public void setOnResizeListener(OnResizeListener onResizeListener) {
		resizeListener = onResizeListener;
	}
	
	/**
	 * baseTextSize is where each fit starts. onLayout also calls the pixel overload with the
	 * fitted size, so later fits start from that size.
	 */
	public void setTextSize(float size) {
		super.setTextSize(size);
		baseTextSize = getTextSize();
	}
	
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		baseTextSize = getTextSize();
	}
	
	public void setTextAppearance(Context context, int resid) {
		super.setTextAppearance(context, resid);
		baseTextSize = getTextSize();
	}
        
	/**
	 * Kept so measurements use the same spacing as the drawn text.
	 */
	public void setLineSpacing(float add, float mult){
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}
	
	/**
	 * A value of 0 or less means no cap.
	 */
	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}
	
	public float getMaxTextSize() {
		return maxTextSize;
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}
	
	public float getMinTextSize() {
		return minTextSize;
	}
	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (adjustSizeToFitWidth && (changed || needsResize)) {
			// Limits exclude compound padding, i.e. padding plus any compound drawables.
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
			CharSequence text = getText();
			
			// Do not resize if the view does not have dimensions or there is no text
			// or if the base text size has not been initialized
			if (text != null && text.length() != 0 && heightLimit > 0 && widthLimit > 0 && baseTextSize != 0) {
				
				// Get the text view's paint object
				TextPaint textPaint = getPaint();
				
				// Store the current text size
				float oldTextSize = textPaint.getTextSize();
				float tempTextSize;
				
				// If there is a max text size set, use the lesser of that and the default text size
				if (maxTextSize > 0) {
					// Example: base 40 and max 30 start the fit at 30.
					tempTextSize = Math.min(baseTextSize, maxTextSize);
				} else {
					tempTextSize = baseTextSize;
				}
				
				// Get the required text height
				int textHeight = measureTextHeight(text, textPaint, widthLimit, tempTextSize);
				
				// Until the text fits within 90% of the available height, or
				// we reach our min size, keep shrinking the font size
				while (textHeight > heightLimit * .9 && tempTextSize > minTextSize) {
					// Clamping lands the last step exactly on the floor. With a floor of 20, a
					// size of 21 becomes 20, not 19. The loop then stops even if the text is still
					// too tall.
					tempTextSize = Math.max(tempTextSize - 2, minTextSize);
					textHeight = measureTextHeight(text, textPaint, widthLimit,
					tempTextSize);
				}
				
				// Check for elipsizing
				Layout layout = getLayout();
				if (layout != null) {
					int lineCount = layout.getLineCount();
					// Each pass lowers the size by 2 px and reads the layout again; a size change
					// drops the layout until the next measure, which ends the passes. Falling below
					// the floor lays out at the current size and returns early, so needsResize
					// stays set.
					while (layout != null && lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
						tempTextSize -= 2 ;
						if (tempTextSize < minTextSize) {
							super.onLayout(changed, left, top, right, bottom);
							return;
						}
						setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
						layout = getLayout();
					}
				}
				
				// Apply the final size and restore the line spacing
				setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
				setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
				
				if (resizeListener != null) {
					OnResizeListener listener = resizeListener;
				}
				
				// Reset force resize flag
				needsResize = false;
			}
		}
		
		// Pass on the layout changes to super
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Works on a copy of the paint so trial sizes never change what the view draws. The width is
	 * the wrap width.
	 */
	private int measureTextHeight(final CharSequence text, final TextPaint textPaint,
	final int width,final float textSize) {

		// Update the text paint object
		TextPaint paint = new TextPaint(textPaint);
		paint.setTextSize(textSize);
		// Measure using a static layout
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
		return layout.getHeight();
	}
	
	/**
	 * Off by default. Setting it does not request a layout by itself.
	 */
	public void setAdjustSizeToFitWidth(boolean adjustSizeToFitWidth) {
		this.adjustSizeToFitWidth = adjustSizeToFitWidth;
	}
}
