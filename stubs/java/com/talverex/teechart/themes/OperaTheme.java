// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;

/** The "Opera" look: panel and back wall colours and a series palette. */
public class OperaTheme extends Theme
{
	private static final long serialVersionUID = 1L;

	public OperaTheme(IBaseChart chart)
	{
		super(chart);
	}

	@Override
	public String getDescription()
	{
		return "Opera";
	}

	@Override
	public void apply()
	{
		chart.getPanel().setColor(Color.fromArgb(0xfff0f0f0));
		chart.getWalls().getBack().setColor(Color.WHITE);
		ColorPalettes.applyPalette(chart, OperaPalette);
	}
}
