// Stand-in for the missing core of the charting library (not served by any registry): keeps what
// the code sets and gives it back, maps axis values to pixels, and draws plainly at most.
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.drawing.Color;

/** Gives each series of a chart the next colour of a palette. */
public final class ColorPalettes
{
	private ColorPalettes()
	{
	}

	public static Color[] getPalette(int index)
	{
		Color[][] all = { Theme.DefaultPalette, Theme.ExcelPalette, Theme.VictorianPalette, Theme.PastelsPalette,
				Theme.SolidPalette, Theme.ClassicPalette, Theme.WebPalette, Theme.ModernPalette, Theme.RainbowPalette,
				Theme.WindowsXPPalette, Theme.MacOSPalette, Theme.WindowsVistaPalette, Theme.GrayscalePalette,
				Theme.OperaPalette, Theme.WarmPalette, Theme.CoolPalette, Theme.OnBlackPalette, Theme.MetroPalette,
				Theme.iOSPalette, Theme.AndroidPalette };
		return all[index % all.length];
	}

	public static void applyPalette(IBaseChart chart, int index)
	{
		applyPalette(chart, getPalette(index));
	}

	public static void applyPalette(IBaseChart chart, Color[] palette)
	{
		for (int i = 0; i < chart.getSeriesCount(); i++)
			chart.getSeries(i).setColor(palette[i % palette.length]);
	}
}
