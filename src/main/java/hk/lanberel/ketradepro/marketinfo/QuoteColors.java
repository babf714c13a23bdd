package hk.lanberel.ketradepro.marketinfo;

import android.graphics.drawable.Drawable;

import hk.lanberel.ketradepro.DrawableRes;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

/**
 * Colours of the market information screens. A rise is green and a fall red, or the other way
 * round once setRiseFallColorInverted(true) is called from the user's colour setting.
 */
public final class QuoteColors {

	private static QuoteColors instance;

	public int colorBackground = 0xFF1B1B1B;
	public int colorHighlight = 0xFF2B2B2B;
	/**
	 * Colour of values shown on the row backgrounds.
	 */
	public int colorDivider = 0xFFE6E6E6;
	public int colorSecondaryText = 0xFFA0A0A0;
	/**
	 * Colour of the bid side.
	 */
	public int colorGrid = 0xFF33B5E5;
	/**
	 * Colour of the ask side.
	 */
	public int colorAccent = 0xFFFFBB33;

	private int colorRise = 0xFF2EBD5B;
	private int colorFall = 0xFFE53935;
	private int colorUnchanged = 0xFFE6E6E6;

	private boolean riseFallColorInverted = false;

	private QuoteColors() {
	}

	public static synchronized QuoteColors getInstance() {
		if (instance == null) {
			instance = new QuoteColors();
		}
		return instance;
	}

	public void setRiseFallColorInverted(boolean inverted) {
		this.riseFallColorInverted = inverted;
	}

	/**
	 * Text colour for a change: the rise colour above zero, the fall colour below, the plain value
	 * colour at zero.
	 */
	public int getChangeColor(double change) {
		if (change > 0) {
			return riseFallColorInverted ? colorFall : colorRise;
		} else if (change < 0) {
			return riseFallColorInverted ? colorRise : colorFall;
		}
		return colorUnchanged;
	}

	/**
	 * Background drawable for a change, chosen by the same rule as getChangeColor.
	 */
	public int getChangeResId(double change) {
		if (change > 0) {
			return riseFallColorInverted ? DrawableRes.change_fall : DrawableRes.change_rise;
		} else if (change < 0) {
			return riseFallColorInverted ? DrawableRes.change_rise : DrawableRes.change_fall;
		}
		return DrawableRes.change_unchanged;
	}

	/**
	 * Icon of the stock's type (2 stock, 3 warrant, 4 CBBC); null for any other type or no stock.
	 */
	public static Drawable getStockTypeIcon(Stock stock) {
		if (stock == null) {
			return null;
		}
		switch (stock.type) {
			case 2:
				return AppContext.getGlobalResources().getDrawable(DrawableRes.stock_type_stock);
			case 3:
				return AppContext.getGlobalResources().getDrawable(DrawableRes.stock_type_warrant);
			case 4:
				return AppContext.getGlobalResources().getDrawable(DrawableRes.stock_type_cbbc);
			default:
				return null;
		}
	}

	/**
	 * Badge of a stock listed in both markets: A for the Shanghai share, H for the Hong Kong share;
	 * null for a stock listed in one market only.
	 */
	public Drawable getMarketBadge(Stock stock) {
		if (stock == null) {
			return null;
		}
		if (stock.isAShare()) {
			return AppContext.getGlobalResources().getDrawable(DrawableRes.badge_a_share);
		} else if (stock.isHShare()) {
			return AppContext.getGlobalResources().getDrawable(DrawableRes.badge_h_share);
		}
		return null;
	}
}
