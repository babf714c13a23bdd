// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.drawing;

import java.io.Serializable;

/** An ARGB colour; EMPTY stands for "no colour set". */
public class Color implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final int argb;
	private final boolean empty;

	public static final Color EMPTY = new Color(0, true);
	public static final Color TRANSPARENT = new Color(0x00FFFFFF, false);
	public static final Color transparent = TRANSPARENT;
	public static final Color WHITE = new Color(0xFFFFFFFF, false);
	public static final Color BLACK = new Color(0xFF000000, false);
	public static final Color RED = new Color(0xFFFF0000, false);
	public static final Color GREEN = new Color(0xFF008000, false);
	public static final Color BLUE = new Color(0xFF0000FF, false);
	public static final Color YELLOW = new Color(0xFFFFFF00, false);
	public static final Color SILVER = new Color(0xFFC0C0C0, false);
	public static final Color GRAY = new Color(0xFF808080, false);
	public static final Color DARK_GRAY = new Color(0xFF404040, false);
	public static final Color GOLD = new Color(0xFFFFD700, false);
	public static final Color LIGHT_YELLOW = new Color(0xFFFFFFE0, false);
	public static final Color AQUA = new Color(0xFF00FFFF, false);
	public static final Color BISQUE = new Color(0xFFFFE4C4, false);
	public static final Color FUCHSIA = new Color(0xFFFF00FF, false);
	public static final Color GREEN_YELLOW = new Color(0xFFADFF2F, false);
	public static final Color INDIGO = new Color(0xFF4B0082, false);
	public static final Color LIME = new Color(0xFF00FF00, false);
	public static final Color MAROON = new Color(0xFF800000, false);
	public static final Color NAVY = new Color(0xFF000080, false);
	public static final Color OLIVE = new Color(0xFF808000, false);
	public static final Color PURPLE = new Color(0xFF800080, false);
	public static final Color SKY_BLUE = new Color(0xFF87CEEB, false);
	public static final Color TEAL = new Color(0xFF008080, false);

	public Color(int argb)
	{
		this(argb, false);
	}

	private Color(int argb, boolean empty)
	{
		this.argb = argb;
		this.empty = empty;
	}

	public static Color fromArgb(int argb)
	{
		return new Color(argb);
	}

	public static Color fromArgb(int r, int g, int b)
	{
		return fromArgb(255, r, g, b);
	}

	public static Color fromArgb(int a, int r, int g, int b)
	{
		return new Color(((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF));
	}

	public static int parseColor(String text)
	{
		return android.graphics.Color.parseColor(text);
	}

	/** Reads a colour written as a number (decimal, or hex with # or 0x) or a name android knows. */
	public static Color fromCode(String code)
	{
		String s = code.trim();
		if (s.startsWith("#") && s.length() > 1)
			return new Color(android.graphics.Color.parseColor(s));
		if (s.startsWith("0x") || s.startsWith("0X"))
			return new Color((int) Long.parseLong(s.substring(2), 16));
		try
		{
			return new Color((int) Long.parseLong(s));
		}
		catch (NumberFormatException e)
		{
			return new Color(android.graphics.Color.parseColor(s));
		}
	}

	/** A darker copy: each of red, green and blue less by quantity (not below 0). */
	public Color applyDark(int quantity)
	{
		return fromArgb(getAlpha(), Math.max(0, getRed() - quantity), Math.max(0, getGreen() - quantity),
				Math.max(0, getBlue() - quantity));
	}

	public boolean isEmpty()
	{
		return empty;
	}

	public int getRGB()
	{
		return argb;
	}

	public int getAlpha()
	{
		return (argb >>> 24) & 0xFF;
	}

	public int getRed()
	{
		return (argb >> 16) & 0xFF;
	}

	public int getGreen()
	{
		return (argb >> 8) & 0xFF;
	}

	public int getBlue()
	{
		return argb & 0xFF;
	}

	public Color transparentColor(int percent)
	{
		return fromArgb(255 - Math.round(255 * percent / 100f), getRed(), getGreen(), getBlue());
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Color && ((Color) o).argb == argb && ((Color) o).empty == empty;
	}

	@Override
	public int hashCode()
	{
		return argb;
	}
}
