/*
 * Provides the five order-condition choices (none, UT, DT, SL, OCO) as label/code pairs, with
 * labels read from app string resources, plus a parallel array holding only the labels. getDefault
 * builds both arrays on its first call and caches them. getDefaultTitleArray and getLabelForCode
 * read through getDefault, and clearCache drops both arrays so the next call reloads the labels.
 */
package hk.com.lanberel;

import hk.com.lanberel.resources.StringIds;

public final class OrderConditionType {

	public String label;
	public String code;

	/**
	 * When set, cachedTitles[i] holds cachedTypes[i].label, because both arrays are filled in the
	 * same getDefault pass.
	 */
	static OrderConditionType[] cachedTypes = null;
	static String[] cachedTitles = null;

	public static void clearCache() {
		cachedTypes = null;
		cachedTitles = null;
	}


	public static OrderConditionType[] getDefault() {
		OrderConditionType[] dictionary = null;

		if (cachedTypes != null) {
			dictionary = cachedTypes;

		} else {
			dictionary = new OrderConditionType[5];
			cachedTitles = new String[5];

			OrderConditionType type0 = new OrderConditionType();
			type0.label = ExtendedApplication.getAppContext().getString(StringIds.orderConditionNone);
			type0.code = "";
			dictionary[0] = type0;
			cachedTitles[0] = type0.label;

			OrderConditionType type1 = new OrderConditionType();
			type1.label = ExtendedApplication.getAppContext().getString(StringIds.orderConditionUT);
			type1.code = "UT";
			dictionary[1] = type1;
			cachedTitles[1] = type1.label;

			OrderConditionType type2 = new OrderConditionType();
			type2.label = ExtendedApplication.getAppContext().getString(StringIds.orderConditionDT);
			type2.code = "DT";
			dictionary[2] = type2;
			cachedTitles[2] = type2.label;

			OrderConditionType type3 = new OrderConditionType();
			type3.label = ExtendedApplication.getAppContext().getString(StringIds.orderConditionSL);
			type3.code = "SL";
			dictionary[3] = type3;
			cachedTitles[3] = type3.label;


			OrderConditionType type4 = new OrderConditionType();
			type4.label = ExtendedApplication.getAppContext().getString(StringIds.orderConditionOCO);
			type4.code = "OCO";
			dictionary[4] = type4;
			cachedTitles[4] = type4.label;

			cachedTypes = dictionary;
		}

		return dictionary;
	}

	public static String[] getDefaultTitleArray() {
		String[] dictionary = null;
		if (cachedTitles != null) {
			dictionary = cachedTitles;
		} else {
			OrderConditionType[] aa = getDefault();
			// getDefault fills cachedTitles as a side effect, so the field is checked again
			// instead of using the returned array. The empty array comes back only if the field is
			// still null.
			if (cachedTitles != null) {
				dictionary = cachedTitles;
			} else {
				dictionary = new String[0];
			}
		}
		return dictionary;
	}

	/**
	 * A null code is treated as "" and so maps to the "none" label, while an unknown code returns
	 * "".
	 */
	public static String getLabelForCode(String code) {
		if (code == null) {
			code = "";
		}
		String rtn = "";
		OrderConditionType[] types = getDefault();
		for (int i = 0; i < types.length; i++) {
			if (types[i].code.equals(code)) {
				rtn = types[i].label;
				break;
			}
		}
		return rtn;
	}

}
