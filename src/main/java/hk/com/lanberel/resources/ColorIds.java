/*
 * Republishes the colour resource ids from the generated R class under this package, so other code
 * can name a colour through ColorIds; each field holds the same int as its R.color counterpart.
 */
package hk.com.lanberel.resources;

import hk.com.lanberel.R;

/**
 * Colour resource identifiers
 */
public final class ColorIds {

	/**
	 * Each field is read from R when this class is first initialised, so it equals the id the
	 * resource compiler assigned; renaming or removing a colour resource breaks compilation here
	 * until the matching field is changed.
	 */
	public static final int a = R.color.a;
	public static final int cell_background_even = R.color.cell_background_even;
	public static final int cell_background_odd = R.color.cell_background_odd;
	public static final int controlSet1 = R.color.controlSet1;
	public static final int controlSet2 = R.color.controlSet2;
	public static final int h = R.color.h;
	public static final int mainSet1 = R.color.mainSet1;
	public static final int mainSet2 = R.color.mainSet2;
	public static final int navHeaderSet1 = R.color.navHeaderSet1;
	public static final int navHeaderSet2 = R.color.navHeaderSet2;
	public static final int neutralBackground = R.color.neutralBackground;
	public static final int o = R.color.o;
	public static final int rowBackgroundEven = R.color.rowBackgroundEven;
	public static final int rowBackgroundOdd = R.color.rowBackgroundOdd;
	public static final int row_even = R.color.row_even;
	public static final int row_odd = R.color.row_odd;
	public static final int sortButtonNormal = R.color.sortButtonNormal;
	public static final int sortButtonSelected = R.color.sortButtonSelected;
	public static final int spinner_text_color = R.color.spinner_text_color;
	public static final int tabNormalText = R.color.tabNormalText;
	public static final int tabSelectedText = R.color.tabSelectedText;
	public static final int tab_normal = R.color.tab_normal;
	public static final int tab_selected = R.color.tab_selected;
	public static final int tableColor = R.color.tableColor;
	public static final int upTextASet1 = R.color.upTextASet1;
	public static final int upTextASet2 = R.color.upTextASet2;
	public static final int upTextBSet1 = R.color.upTextBSet1;
	public static final int upTextBSet2 = R.color.upTextBSet2;

}
