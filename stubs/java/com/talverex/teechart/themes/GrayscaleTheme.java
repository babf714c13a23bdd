// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;

/** The "Grayscale" look: panel and back wall colours and a series palette. */
public class GrayscaleTheme extends Theme
{
	private static final long serialVersionUID = 1L;

	public GrayscaleTheme(IBaseChart chart)
	{
		super(chart);
	}

	@Override
	public String getDescription()
	{
		return "Grayscale";
	}

	@Override
	public void apply()
	{
		chart.getPanel().setColor(Color.WHITE);
		chart.getWalls().getBack().setColor(Color.WHITE);
		ColorPalettes.applyPalette(chart, GrayscalePalette);
	}
}
