package hk.com.lanberel;

/**
 * Number formats of the portfolio screens.
 */
public final class FormatUtils {

	private FormatUtils() {
	}

	/** Amounts and quantities: grouped, at most 2 decimals */
	public static String formatNumber(String value) {
		return CommonUtils.prettyFormat2(value);
	}

	/** Prices: grouped, at most 3 decimals */
	public static String formatPrice(String value) {
		return CommonUtils.prettyFormat3(value);
	}
}
