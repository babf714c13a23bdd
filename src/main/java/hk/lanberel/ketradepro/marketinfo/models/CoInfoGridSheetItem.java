package hk.lanberel.ketradepro.marketinfo.models;

import hk.lanberel.ketradepro.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.util.Formats;

/**
 * One row of a company figures grid: a title and the values of two periods.
 */
public class CoInfoGridSheetItem {

	private String col0_Text;
	private String col1_Text;
	private String col2_Text;
	public int col0_TextColor = QuoteColors.getInstance().colorSecondaryText;
	public int col1_TextColor = QuoteColors.getInstance().colorDivider;
	public int col2_TextColor = QuoteColors.getInstance().colorDivider;

	/**
	 * Values as given; null shows as "".
	 */
	public CoInfoGridSheetItem(String title, String value1, String value2) {
		this.col0_Text = Formats.nullToEmpty(title);
		this.col1_Text = Formats.nullToEmpty(value1);
		this.col2_Text = Formats.nullToEmpty(value2);
	}

	/**
	 * Numbers grouped by thousands with the given decimals, e.g. 1234.5 with 2 gives "1,234.50".
	 */
	public CoInfoGridSheetItem(String title, double value1, double value2, int digits) {
		this(title, Formats.formatWithGrouping(value1, digits), Formats.formatWithGrouping(value2, digits));
	}

	public String getCol0_Text() {
		return col0_Text;
	}

	public String getCol1_Text() {
		return col1_Text;
	}

	public String getCol2_Text() {
		return col2_Text;
	}
}
