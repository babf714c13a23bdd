package hk.lanberel.ketradepro.marketinfo.util;

/**
 * Checks on text typed or received. Null counts as empty everywhere.
 */
public final class InputValidator {

    private InputValidator() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    /**
     * A field's text is valid when it holds more than white space.
     */
    public static boolean isValid(String s) {
        return hasText(s);
    }

    /**
     * A quote's code names no product when it is blank.
     */
    public static boolean isEmptyCode(String code) {
        return isBlank(code);
    }

    /**
     * A stock code is one to six letters or digits, e.g. "700", "00700" or "600028".
     */
    public static boolean isValidStockCode(String code) {
        return code != null && code.trim().matches("[0-9A-Za-z]{1,6}");
    }
}
