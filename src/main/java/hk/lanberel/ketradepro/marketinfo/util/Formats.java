/*
 * Formats and parses numbers and strings for display. It covers fixed-decimal and percent strings,
 * grouped numbers, parsing with a zero default, colored spans, digit checks, MD5 hex digests and
 * K/M/B abbreviations. The DecimalFormat instances are static and shared, and
 * formatGroupedWithDigits changes one of them on each call.
 */
package hk.lanberel.ketradepro.marketinfo.util;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Formats
{
    private static DecimalFormat plainFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    private static DecimalFormat groupingFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    private static DecimalFormat roundingFormat;

    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The grouping separator is forced to a comma, while the other symbols come from the
        // default locale.
        symbols.setGroupingSeparator(',');
        groupingFormat.setGroupingUsed(true);
        groupingFormat.setGroupingSize(3);
        groupingFormat.setDecimalFormatSymbols(symbols);
        groupingFormat.setMinimumFractionDigits(0);
        plainFormat.setMinimumFractionDigits(0);
        roundingFormat = null;
    }

    public static String formatTwoDecimals(double d) {
        return String.format("%.2f", d);
    }

    public static String formatPercent(double d) {
        return String.format("%.2f%%", d);
    }

    public static String formatTwoDecimalsOrEmpty(double d) {
        // Zero and negative values show as blank rather than "0.00".
        return d <= 0.0D ? "" : String.format("%.2f", d);
    }

    public static String formatThreeDecimalsOrEmpty(double d) {
        return d <= 0.0D ? "" : String.format("%.3f", d);
    }

    public static String formatWithGrouping(double d, int digits) {
        // Builds the pattern first: digits 3 gives "%,.3f", so 1234.5 becomes "1,234.500" in an
        // English locale.
        return String.format(String.format("%%,.%df", digits), d);
    }

    public static String formatGroupedWithDigits(double d, int digits) {
        // The maximum set here stays on the shared instance until the next call.
        groupingFormat.setMaximumFractionDigits(digits);
        return groupingFormat.format(d);
    }

    public static int parseIntOrZero(String s) {
        try {
            // Any failure, including null or text like "12a", returns 0, so a real zero cannot be
            // told apart from bad input.
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDoubleOrZero(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static SpannableStringBuilder appendColored(SpannableStringBuilder builder, String text, int color) {
        builder.append(text);
        // The span starts at the old end of the builder, so it covers only the text just appended.
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - text.length(), builder.length(), 18);
        return builder;
    }

    public static boolean isDigits(String text) {
        // Needs at least one ASCII digit and nothing else.
        return text.matches("[0-9]+");
    }

    public static String md5Hex(String s){
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte messageDigest[] = digest.digest(s.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                // Masking turns a signed byte into 0 to 255, and single-digit values get a leading
                // zero: -1 becomes "ff" and 10 becomes "0a".
                int h = aMessageDigest & 0xFF;
                if (h < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if the platform lacks MD5 or UTF-8.
        return null;
    }

    public static String formatAbbreviated(double value){
        double d = value;
        String s = "";

        // The bounds are strict: 2500000 becomes 2.5 with "M", while exactly 1000 stays "1000".
        if (value > 1000000000) {
            d = value / 1000000000.0;
            s = "B";
        } else if (value > 1000000) {
            d = value / 1000000.0;
            s = "M";
        } else if (value > 1000) {
            d = value / 1000.0;
            s = "K";
        }

        if(roundingFormat == null){
            // Created on first use. "#.##" keeps at most two decimals, rounding half up, and drops
            // trailing zeros, so 2.5 prints as "2.5".
            roundingFormat = new DecimalFormat("#.##");
            roundingFormat.setRoundingMode(RoundingMode.HALF_UP);
        }

        String s2 = roundingFormat.format(d);
        s2 = s2 + s;

        return s2;
    }
}
