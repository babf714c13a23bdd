package hk.lanberel.ketradepro.marketinfo.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes dates by pattern, with English digits whatever the device locale.
 */
public final class DateFormatHelper {

    private DateFormatHelper() {
    }

    /**
     * Null for null text or text that does not fit the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            String trimmed = text.trim();
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(trimmed, position);
            if (date == null || position.getIndex() != trimmed.length()) {
                throw new ParseException(trimmed, position.getIndex());
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "" for a null date.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
