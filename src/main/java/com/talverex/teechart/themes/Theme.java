/*
 * Holds the shared colour palettes that chart themes draw on and the abstract base that every
 * theme extends. The palette arrays are built once in the static initializer, when the class is
 * first loaded, and are then shared by all instances. A subclass passes its chart up through the
 * constructors and implements apply to restyle that chart. themeSelector and the two hook fields
 * let one theme pick another for a given chart. The base versions return null and default to null.
 */
package com.talverex.teechart.themes;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.TeeBase;
import com.talverex.teechart.drawing.Color;

/**
 * Abstract base class for chart themes.<br> Descendants must implement the
 * <b>apply</b> method.
 */
abstract public class Theme extends TeeBase {

	/**
	 * Fixing the stream identity keeps serialized themes readable after this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * final fixes only the array reference. Any caller can still overwrite an element, and that
	 * change is then seen by every theme that reads the same palette.
	 */
	public final static Color[] DefaultPalette;
	public final static Color[] OperaPalette;
	public final static Color[] OnBlackPalette;
	public final static Color[] MetroPalette;
	public final static Color[] iOSPalette;
	public final static Color[] AndroidPalette;
	public final static Color[] CoolPalette;
	public final static Color[] WarmPalette;
	public final static Color[] MacOSPalette;
	public final static Color[] WindowsVistaPalette;
	public final static Color[] ExcelPalette;
	public final static Color[] VictorianPalette;
	public final static Color[] PastelsPalette;
	public final static Color[] SolidPalette;
	public final static Color[] ClassicPalette;
	public final static Color[] WebPalette;
	public final static Color[] ModernPalette;
	public final static Color[] RainbowPalette;
	public final static Color[] WindowsXPPalette;
	public final static Color[] GrayscalePalette;

	static {

		// Built from named Color constants instead of packed literals. It has 20 entries, the most
		// of any palette except the rainbow ramp.
		DefaultPalette = new Color[] { Color.RED, Color.GREEN, Color.YELLOW,
				Color.BLUE, Color.WHITE, Color.GRAY, Color.FUCHSIA, Color.TEAL,
				Color.NAVY, Color.MAROON, Color.LIME, Color.OLIVE,
				Color.PURPLE, Color.SILVER, Color.AQUA, Color.BLACK,
				Color.GREEN_YELLOW, Color.SKY_BLUE, Color.BISQUE, Color.INDIGO };
		
		// fromArgb(int) takes one packed 0xAARRGGBB value, so the leading ff gives full opacity.
		// This palette has 12 entries.
		OperaPalette = new Color[] { 
				Color.fromArgb(0xff4266a3),
				Color.fromArgb(0xfff39c35),
				Color.fromArgb(0xfff14c14),
				Color.fromArgb(0xff4e97a8),
				Color.fromArgb(0xff2b406b),
				Color.fromArgb(0xff1d7b63),
				Color.fromArgb(0xffb3080e),
				Color.fromArgb(0xfff2c05d),
				Color.fromArgb(0xff5db79e),
				Color.fromArgb(0xff707070),
				Color.fromArgb(0xfff3ea8d),
				Color.fromArgb(0xffb4b4b4)
		};
		
		// Uses the three-argument overload, which takes red, green and blue as separate 0–255
		// components with no alpha argument. With 4 entries it is the shortest palette here.
		OnBlackPalette = new Color[] { 
				Color.fromArgb(200,230,90),
				Color.fromArgb(90,150,220),
				Color.fromArgb(230,90,40),
				Color.fromArgb(230,160,15)};
		
		// 10 entries.
		MetroPalette = new Color[] { 
				Color.fromArgb(0xffa200ff),
				Color.fromArgb(0xffff0097),
				Color.fromArgb(0xff00aba9),
				Color.fromArgb(0xff8cbf26),
				Color.fromArgb(0xffa05000),
				Color.fromArgb(0xffe671b8),
				Color.fromArgb(0xfff09609),
				Color.fromArgb(0xff1ba1e2),
				Color.fromArgb(0xffe51400),
				Color.fromArgb(0xff339933)
		};
		
		// 12 entries.
		iOSPalette = new Color[] { 
				Color.fromArgb(0xff48ccfd),
				Color.fromArgb(0xff86cd4d),
				Color.fromArgb(0xff9a9a9a),
				Color.fromArgb(0xfff7d284),
				Color.fromArgb(0xff465f98),
				Color.fromArgb(0xffa65f41),
				Color.fromArgb(0xff9c7b48),
				Color.fromArgb(0xff8c61d2),
				Color.fromArgb(0xff758eac),
				Color.fromArgb(0xffff8904),
				Color.fromArgb(0xffe2393e),
				Color.fromArgb(0xffb5d197) };
		
		// 15 entries. The trailing five have no labels, unlike the first ten.
		AndroidPalette = new Color[] {
				Color.fromArgb(0xff33b5e5), //BLUE
				Color.fromArgb(0xffaa66cc), //PURPLE
				Color.fromArgb(0xff99cc00), //GREEN
				Color.fromArgb(0xffffbb33), //ORANGE
				Color.fromArgb(0xffff4444), //RED
				Color.fromArgb(0xff0099cc), //OLD BLUE
				Color.fromArgb(0xff9933cc), //OLD PURPLE
				Color.fromArgb(0xff669900), //OLD GREEN
				Color.fromArgb(0xffff8800), //OLD ORANGE
				Color.fromArgb(0xffcc0000), //OLD RED
				Color.fromArgb(0xff88c4e5), 
				Color.fromArgb(0xffcfb1de),
				Color.fromArgb(0xffccff00),
				Color.fromArgb(0xffffec91),
				Color.fromArgb(0xffffbbbb)};
		
		// 8 entries. Four of them repeat literals from the 12-entry palette above.
		CoolPalette = new Color[] { 
				Color.fromArgb(0xff2b406b),
				Color.fromArgb(0xff3b548c),
				Color.fromArgb(0xff4466a3),
				Color.fromArgb(0xff4e97a8),
				Color.fromArgb(0xff5db79e),
				Color.fromArgb(0xff41a08a),
				Color.fromArgb(0xff2b927d),
				Color.fromArgb(0xff1d7b63) };
		
		// 8 entries. Five of them repeat literals from the 12-entry palette at the top.
		WarmPalette = new Color[] { 
				Color.fromArgb(0xfff3ea8d),
				Color.fromArgb(0xfff2c05d),
				Color.fromArgb(0xfff39c35),
				Color.fromArgb(0xfff5811c),
				Color.fromArgb(0xfff66b15),
				Color.fromArgb(0xfff14c14),
				Color.fromArgb(0xffe6180a),
				Color.fromArgb(0xffb3080e) };
		
		// 16 entries, ending in a run of descending grays down to pure black.
		MacOSPalette = new Color[] { 
				Color.fromArgb(0xffffffff),
				Color.fromArgb(0xfffcf305),
				Color.fromArgb(0xffff6402),
				Color.fromArgb(0xffdd0806),
				Color.fromArgb(0xfff20884),
				Color.fromArgb(0xff4600a5),
				Color.fromArgb(0xff0000d4),
				Color.fromArgb(0xff02abea),
				Color.fromArgb(0xff1fb714),
				Color.fromArgb(0xff006411),
				Color.fromArgb(0xff562c05),
				Color.fromArgb(0xff90713a),
				Color.fromArgb(0xffc0c0c0),
				Color.fromArgb(0xff808080),
				Color.fromArgb(0xff404040),
				Color.fromArgb(0xff000000)};
		
		// 15 entries.
		WindowsVistaPalette = new Color[] { 
				Color.fromArgb(0xff001fd2),
				Color.fromArgb(0xffe00201),
				Color.fromArgb(0xff1e6602),
				Color.fromArgb(0xffe8cd7e),
				Color.fromArgb(0xffafabac),
				Color.fromArgb(0xffa4d0d9),
				Color.fromArgb(0xff3d3b3c),
				Color.fromArgb(0xff95dd31),
			    Color.fromArgb(0xff9e0001),
				Color.fromArgb(0xffdcf774),
				Color.fromArgb(0xff45fdfd),
				Color.fromArgb(0xffd18e74),
				Color.fromArgb(0xffa0d891),
				Color.fromArgb(0xffd57a65),
				Color.fromArgb(0xff9695d9)};
		
		// 22 entries, the largest packed-literal palette. The uppercase hex digits make no
		// difference to the values.
		ExcelPalette = new Color[] { 
				Color.fromArgb(0xFFFF9999),
				Color.fromArgb(0xFF663399),
				Color.fromArgb(0xFFCCFFFF),
				Color.fromArgb(0xFFFFFFCC),
				Color.fromArgb(0xFF660066),
				Color.fromArgb(0xFF8080FF),
				Color.fromArgb(0xFFCC6600),
				Color.fromArgb(0xFFFFCCCC),
				Color.fromArgb(0xFF800000),
				Color.fromArgb(0xFFFF00FF),
				Color.fromArgb(0xFF00FFFF),
				Color.fromArgb(0xFFFFFF00),
				Color.fromArgb(0xFF800080),
				Color.fromArgb(0xFF000080),
				Color.fromArgb(0xFF808000),
				Color.fromArgb(0xFFFF0000),
			    Color.fromArgb(0xFFFFCC00),
				Color.fromArgb(0xFFFFFFCC),
				Color.fromArgb(0xFFCCFFCC),
				Color.fromArgb(0xFF00FFFF),
				Color.fromArgb(0xFFFFCC99),
				Color.fromArgb(0xFFCC99FF)};
		
		// 11 entries.
		VictorianPalette = new Color[] { 
				Color.fromArgb(0xffa1a55d),
				Color.fromArgb(0xff3153c4),
				Color.fromArgb(0xff0996e7),
				Color.fromArgb(0xff4ae8f6),
				Color.fromArgb(0xffa7a2b1),
				Color.fromArgb(0xff84a7c9),
				Color.fromArgb(0xff51798c),
				Color.fromArgb(0xffb7cdd8),
			    Color.fromArgb(0xff536508),
				Color.fromArgb(0xff7bd8f7),
				Color.fromArgb(0xff846401)};
		
		// 14 entries.
		PastelsPalette = new Color[] { 
				Color.fromArgb(0xFFFFFFCC),
				Color.fromArgb(0xFFCCFFFF),
				Color.fromArgb(0xFFFFCCCC),
				Color.fromArgb(0xFFCCCC00),
				Color.fromArgb(0xFFCCCCCC),
				Color.fromArgb(0xFF999900),
				Color.fromArgb(0xFF999999),
				Color.fromArgb(0xFFCCCCFF),
				Color.fromArgb(0xFF66CCFF),
				Color.fromArgb(0xFFFFCCCC),
				Color.fromArgb(0xFF9999FF),
				Color.fromArgb(0xFF99FFFF),
				Color.fromArgb(0xFFFFCC99),
				Color.fromArgb(0xFFCCFFCC)};
		
		// 8 entries.
		SolidPalette = new Color[] { 
				Color.fromArgb(0xffff0000), 
				Color.fromArgb(0xff0000ff),
				Color.fromArgb(0xff00ff00),
				Color.fromArgb(0xff00ccff),
				Color.fromArgb(0xff404040),
				Color.fromArgb(0xff00ffff),
				Color.fromArgb(0xffc000ff),
			    Color.fromArgb(0xffffffff) };
		
		// 12 entries.
		ClassicPalette = new Color[] {
				Color.fromArgb(0xffff0000),
				Color.fromArgb(0xff00FF00),
				Color.fromArgb(0xffFFFF00),
				Color.fromArgb(0xff0000FF),
				Color.fromArgb(0xffFF00FF),
				Color.fromArgb(0xff00FFFF),
				Color.fromArgb(0xff800000),
				Color.fromArgb(0xff008000),
				Color.fromArgb(0xff808000),
				Color.fromArgb(0xff000080),
				Color.fromArgb(0xff800080),
				Color.fromArgb(0xff008080)
		};
		
		// Java allows the trailing comma after the last element, so this array has 9 entries, not
		// 10.
		WebPalette = new Color[] {
				Color.fromArgb(0xff00a5ff),
				Color.fromArgb(0xffce0000),
				Color.fromArgb(0xff00ce00),
				Color.fromArgb(0xff40ffff), 
				Color.fromArgb(0xffffff40),
				Color.fromArgb(0xffff40ff),
				Color.fromArgb(0xff0040ff),
				Color.fromArgb(0xffa58080),
				Color.fromArgb(0xff408080),
		};
		
		// 14 entries.
		ModernPalette = new Color[] {
				Color.fromArgb(0xFF6699FF),
				Color.fromArgb(0xFF6666FF),
				Color.fromArgb(0xFFFFCC99),
				Color.fromArgb(0xFF669966),
				Color.fromArgb(0xFF99CCCC),
				Color.fromArgb(0xFFCC6699),
				Color.fromArgb(0xFF6666CC),
				Color.fromArgb(0xFF99CCFF),
			    Color.fromArgb(0xFFFF6699),
				Color.fromArgb(0xFFCCCCCC),
				Color.fromArgb(0xFFCCFF66),
				Color.fromArgb(0xFFFF9966),
				Color.fromArgb(0xFF996699),
				Color.fromArgb(0xFFFFCCCC)
		};
		
		// 25 entries, the longest palette here.
		RainbowPalette = new Color[] { 
				Color.fromArgb(0xff000099),
				Color.fromArgb(0xff0000c3),
				Color.fromArgb(0xff0000ee),
				Color.fromArgb(0xff001aff),
				Color.fromArgb(0xff0046ff),
				Color.fromArgb(0xff0073ff),
				Color.fromArgb(0xff009fff),
				Color.fromArgb(0xff00cbff),
				Color.fromArgb(0xff00f7ff),
				Color.fromArgb(0xff08f4e3),
				Color.fromArgb(0xff11e7c3),
				Color.fromArgb(0xff1bdaa3),
				Color.fromArgb(0xff25cd83),
				Color.fromArgb(0xff2ec063),
				Color.fromArgb(0xff38b342),
			    Color.fromArgb(0xff42a622),
			    Color.fromArgb(0xff4b9a02),
			    Color.fromArgb(0xff6a870c),
			    Color.fromArgb(0xff8a751a),
			    Color.fromArgb(0xffaa6328),
			    Color.fromArgb(0xffcb5036),
			    Color.fromArgb(0xffeb3e44),
			    Color.fromArgb(0xffff2a61),
			    Color.fromArgb(0xffff1596),
			    Color.fromArgb(0xffff00cc)
		};
		
		// 13 entries.
		WindowsXPPalette =  new Color[] {
				Color.fromArgb(0xfffe9b82),
				Color.fromArgb(0xff24d1fc),
				Color.fromArgb(0xff0dbc7c),
				Color.fromArgb(0xff2f85fd),
				Color.fromArgb(0xfffcfefd),
				Color.fromArgb(0xff214ee2),
				Color.fromArgb(0xffd63829),
				Color.fromArgb(0xff0094b7),
				Color.fromArgb(0xff00865a),
				Color.fromArgb(0xff0046d2),
				Color.fromArgb(0xfffae5d3),
				Color.fromArgb(0xffd8d8d8),
				Color.fromArgb(0xff7b715f)
		};
		
		// 15 entries. Each step lowers all three channels by 0x10, from 0xf0 down to 0x10, so
		// neither pure white nor pure black appears.
		GrayscalePalette = new Color[] {
				 Color.fromArgb(0xfff0f0f0),
				 Color.fromArgb(0xffe0e0e0),
				 Color.fromArgb(0xffd0d0d0),
				 Color.fromArgb(0xffc0c0c0),
			     Color.fromArgb(0xffb0b0b0),
			     Color.fromArgb(0xffa0a0a0),
				 Color.fromArgb(0xff909090),
				 Color.fromArgb(0xff808080),
				 Color.fromArgb(0xff707070),
				 Color.fromArgb(0xff606060),
				 Color.fromArgb(0xff505050),
				 Color.fromArgb(0xff404040),
				 Color.fromArgb(0xff303030),
				 Color.fromArgb(0xff202020),
				 Color.fromArgb(0xff101010)
		};
		
	}

	/**
	 * Both hooks start as null, and nothing in this class assigns them, so any code that invokes
	 * one must check for null first.
	 */
	public ThemeSelectorDelegate themeSelectorHook = null;
	public ThemeSelectorDelegate newChartHook = null;

	/**
	 * Passes a null chart up the chain. A theme built this way has no chart to restyle unless one
	 * is supplied later.
	 */
	public Theme(){
		this( null);
	}
	
	/**
	 * Hands the chart to the TeeBase constructor, which is where apply later finds the chart to
	 * restyle.
	 */
	public Theme(IBaseChart chart){
		super(chart);
	}

	/**
	 * Returns a fixed label that subclasses may override. ThemesList does not use this method; it
	 * keeps its own descriptions.
	 */
	public String getDescription() {
		return "Default";
	}
	
	/**
	 * Takes no arguments. Each implementation works on the chart given at construction.
	 */
	abstract public void apply();
	
	/**
	 * Default implementation selects no theme and returns null
	 */
	public Theme themeSelector( IBaseChart src) {
		// Ignores src entirely; a subclass must override this to make an actual choice.
		return null;
	}

	/**
	 * A non-static inner class, so each instance is bound to an enclosing Theme. Its private
	 * constructor limits creation to code inside Theme.
	 */
	class ThemeSelectorDelegate {

	    private ThemeSelectorDelegate()
	    {
	    }
	 
	    /**
	     * Returns null for every value; nothing here consults the chart.
	     */
	    public Theme invoke(IBaseChart value)
	    {
	    	return null;
	    }
	}

}
