/*
 * Stateless order helpers: exchange tick-size tables, stock-code padding and market inference from
 * code length, order edit and type checks, localized order type and status labels looked up
 * through AppLanguage, and parsing of hold-release conditions written as prefix, operator and
 * value. Several methods share one code-length rule: codes of at most five characters count as
 * HKEX/HK and are padded to five digits, and longer codes count as SHA/SH. resetCaches clears the
 * cached choice lists of TimeInForceType and OrderConditionType so they are rebuilt on next use.
 */
package hk.com.lanberel;

import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.xml.model.order_response_order;

public final class OrderUtils {

	private static final OrderUtils instance = new OrderUtils();

	public static OrderUtils getInstance() {
		return instance;
	}

	/**
	 * Band upper bounds are exclusive, so 10.00 falls in the under-20 band and gets 0.02, and 0.25
	 * gets 0.005. Any exchange other than HKEX gets 0.01, and a null exchangeCode throws.
	 */
	public static double tickSizeForPrice(String exchangeCode, double price) {
		double tickSize = 0.01;

		if (exchangeCode.equals("HKEX")) {
			if (price < 0.25) {
				tickSize = 0.001;
			} else if (price < 0.50) {
				tickSize = 0.005;
			} else if (price < 10.00) {
				tickSize = 0.01;
			} else if (price < 20.00) {
				tickSize = 0.02;
			} else if (price < 100.00) {
				tickSize = 0.05;
			} else if (price < 200.00) {
				tickSize = 0.10;
			} else if (price < 500.00) {
				tickSize = 0.20;
			} else if (price < 1000.00) {
				tickSize = 0.50;
			} else if (price < 2000.00) {
				tickSize = 1.00;
			} else if (price < 5000.00) {
				tickSize = 2.00;
			} else if (price < 9995.00) {
				tickSize = 5.00;
			} else {
				tickSize = 5.00;
			}
		}
		return tickSize;
	}

	/**
	 * Uses the same bands with inclusive upper bounds, so a price on a boundary takes the smaller
	 * tick: 10.00 gives 0.01 here but 0.02 from tickSizeForPrice.
	 */
	public static double tickSizeForPriceInclusive(String exchangeCode, double price) {
		double tickSize = 0.01;

		if (exchangeCode.equals("HKEX")) {
			if (price <= 0.25) {
				tickSize = 0.001;
			} else if (price <= 0.50) {
				tickSize = 0.005;
			} else if (price <= 10.00) {
				tickSize = 0.01;
			} else if (price <= 20.00) {
				tickSize = 0.02;
			} else if (price <= 100.00) {
				tickSize = 0.05;
			} else if (price <= 200.00) {
				tickSize = 0.10;
			} else if (price <= 500.00) {
				tickSize = 0.20;
			} else if (price <= 1000.00) {
				tickSize = 0.50;
			} else if (price <= 2000.00) {
				tickSize = 1.00;
			} else if (price <= 5000.00) {
				tickSize = 2.00;
			} else if (price <= 9995.00) {
				tickSize = 5.00;
			} else {
				tickSize = 5.00;
			}
		}
		return tickSize;
	}

	/**
	 * Flag 1 matches what hkFlagForCode returns for five-character codes; every other flag maps to
	 * "UNKNOWN".
	 */
	public static String exchangeFromFlag(int flag) {
		return flag == 1 ? "HKEX" : "UNKNOWN";
	}

	/**
	 * Pads for HKEX, SHA or a null exchange; codes for any other exchange pass through unchanged.
	 */
	public static String padCodeForExchange(String code, String exchangeCode) {
		String paddedCode = code;

		if (exchangeCode != null) {
			if (exchangeCode.equals("HKEX") || exchangeCode.equals("SHA")) {

				paddedCode = padStockCode(code);
			}
		} else {
			paddedCode = padStockCode(code);
		}
		return paddedCode;
	}

	/**
	 * Left-pads with zeros to five characters, so "5" gives "00005". Codes of five or more
	 * characters are returned as they are, and null throws.
	 */
	public static String padStockCode(String code) {
		String paddedCode = code;
		if (code.length() <= 5) {
			int zeroCount = 5 - code.length();
			// A new char[n] holds n NUL characters, which the replace turns into n zeros.
			String preZeros = new String(new char[zeroCount]).replace("\0", "0");
			paddedCode = preZeros + code;
		}
		return paddedCode;
	}

	/**
	 * Uses the same five-character limit as padStockCode, so a padded code still maps to HKEX.
	 */
	public static String exchangeForCode(String code) {
		return code.length() <= 5 ? "HKEX" : "SHA";
	}

	public static String marketForCode(String code) {
		return code.length() <= 5 ? "HK" : "SH";
	}

	public static int hkFlagForCode(String code) {
		return code.length() <= 5 ? 1 : 0;
	}

	/**
	 * Checks if an order is allowed to be amended.
	 * 
	 * @param order
	 *            the order must not be a fund order, must be active (status
	 *            not REJ, FEX or CAN), and its hold release condition must be
	 *            null or start with SL and carry a value after its operator
	 */
	public static boolean isEditOrderSupported(order_response_order order) {

		// Any exception during the check, such as a null status, leaves the result false. The
		// condition "SL>=12.5" passes with the value "12.5", while "SL=" has no value and "UT>1"
		// lacks the SL prefix, so both fail.
		boolean rtn = false;

		try {
			if (!order.isFundOrder()) {

				boolean isOrderActive = !order.order_status.equals("REJ") && !order.order_status.equals("FEX")
						&& !order.order_status.equals("CAN");
				if (isOrderActive) {
					String holdReleaseKey = order.hold_release_condition;
					String holdReleaseString = extractValueAfterOperator(holdReleaseKey);
					String msg = "isEditOrderSupported : " + order.hold_release_condition;
					if (isOrderActive
							&& (holdReleaseKey == null || (holdReleaseKey.startsWith("SL") && !holdReleaseString.equals("")))) {
						rtn = true;
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return rtn;
	}

	public static boolean isOrderActive(order_response_order order) {
		boolean isOrderActive = !order.order_status.equals("REJ") && !order.order_status.equals("FEX")
				&& !order.order_status.equals("CAN");
		return isOrderActive;
	}

	/**
	 * Returns false only when tradingType is exactly "M"; any other value, null included, gives
	 * true.
	 */
	public static boolean isNotMarketType(String tradingType) {
		boolean isNMType = true;

		try {
			isNMType = (tradingType.equals("M") && !tradingType.equals("A")) ? false : true;
		} catch (Throwable th) {
		}

		return isNMType;
	}

	/**
	 * Uses an exact, case-sensitive match; a null argument is caught and gives false.
	 */
	public static boolean isOcoType(String tradingType) {
		boolean isOCOType = false;

		try {
			isOCOType = tradingType.equals("OCO") ? true : false;
		} catch (Throwable th) {
		}

		return isOCOType;
	}

	public static boolean isGtdType(String timeInForceKey) {
		boolean isGTDType = false;

		try {
			isGTDType = timeInForceKey.equals("GTD") ? true : false;
		} catch (Throwable th) {
		}

		return isGTDType;
	}

	/**
	 * A null or empty key falls back to "PL", so the resource name becomes orderhistory_type_PL.
	 */
	public static String getOrderTypeLabel(String orderTypeKey) {

		if(orderTypeKey==null || orderTypeKey.equals("")){
			orderTypeKey = "PL";
		}
		String key = String.format("orderhistory_type_%s", orderTypeKey);
		AppLanguage.getInstance();
		String orderTypeString = AppLanguage.getStringByName(key);

		return orderTypeString;
	}

	/**
	 * With includesHeld set and status NEW, the name becomes the lowercase
	 * orderhistory_status_new_h. Otherwise the status is inserted as given, so "CAN" gives
	 * orderhistory_status_CAN. A null status with includesHeld set throws.
	 */
	public static String getOrderStatusLabel(String orderStatusKey, boolean includesHeld) {
		String key = String.format("orderhistory_status_%s", orderStatusKey);

		if (includesHeld && orderStatusKey.equals("NEW")) {
			key = String.format("orderhistory_status_%s_h", "new");
		}

		AppLanguage.getInstance();
		String OrderStatusString = AppLanguage.getStringByName(key);

		return OrderStatusString;

	}
	
	public static void resetCaches() {
		TimeInForceType.clearCache();
		OrderConditionType.clearCache();
	}

	/**
	 * Only HKEX is renamed, to HK, and a null market throws.
	 */
	public static String toDisplayMarket(String market) {
		if (market.equals("HKEX")) {
			market = "HK";
		}
		return market;
	}

	/**
	 * Looks for "=" first, then ">", then "<", and returns the trimmed text after the first match.
	 * "SL>=5" splits at "=" and gives "5", and "SL< 3.2" gives "3.2". No operator, an operator as
	 * the last character, or null input each give "".
	 */
	public static String extractValueAfterOperator(String source) {
		String returnString = "";
		try {
			int index = source.indexOf("=");
			if (index == -1) {
				index = source.indexOf(">");
				if (index == -1) {
					index = source.indexOf("<");
					if (index == -1) {
						return "";
					}
				}
			}
			if (index >= source.length() - 1) {
				returnString = "";
			} else {
				returnString = source.substring(index + 1).trim();
			}
		} catch (Throwable th) {
		}
		return returnString;
	}

	/**
	 * Uses the same operator search as extractValueAfterOperator but keeps the text up to and
	 * including the operator, so "SL>=5" gives "SL>=". An operator in last position gives "", so
	 * the prefix is dropped even though one exists.
	 */
	private static String extractPrefixThroughOperator(String source) {
		String returnString = "";
		try {
			int index = source.indexOf("=");
			if (index == -1) {
				index = source.indexOf(">");
				if (index == -1) {
					index = source.indexOf("<");
					if (index == -1) {
						return "";
					}
				}
			}
			if (index >= source.length() - 1) {
				returnString = "";
			} else {
				returnString = source.substring(0, index + 1).trim();
			}
		} catch (Throwable th) {
		}
		return returnString;
	}

	/**
	 * Rebuilds a condition around a new value: ("6.1", "SL>=5") gives "SL>=6.1". If formatSource
	 * has no usable operator, only source is returned.
	 */
	public static String prefixWithOperator(String source, String formatSource) {
		return String.format("%s%s", extractPrefixThroughOperator(formatSource), source);
	}
}
