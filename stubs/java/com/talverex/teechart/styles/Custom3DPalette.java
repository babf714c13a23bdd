// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;
import java.util.ArrayList;

/** A series with x, y and z values, each point coloured from a palette by its y. */
public class Custom3DPalette extends Series
{
	private static final long serialVersionUID = 1L;
	protected final ValueList vzValues = new ValueList(this, "Z");
	protected int iPaletteSteps = 32;
	private final ArrayList<Color> palette = new ArrayList<Color>();
	private Color startColor = Color.NAVY;
	private Color endColor = Color.WHITE;

	public Custom3DPalette(IBaseChart c)
	{
		super(c);
	}

	public ValueList getZValues()
	{
		return vzValues;
	}

	public int add(double x, double y, double z)
	{
		vzValues.tempValue = z;
		return add(x, y);
	}

	/** Makes a palette of steps colours from the start to the end colour. */
	public void createDefaultPalette(int steps)
	{
		palette.clear();
		for (int i = 0; i < steps; i++)
		{
			double f = steps == 1 ? 0 : (double) i / (steps - 1);
			palette.add(Color.fromArgb(255, mix(startColor.getRed(), endColor.getRed(), f),
					mix(startColor.getGreen(), endColor.getGreen(), f), mix(startColor.getBlue(), endColor.getBlue(), f)));
		}
	}

	private static int mix(int a, int b, double f)
	{
		return (int) Math.round(a + (b - a) * f);
	}
}
