/*
 * Rejects any text edit whose inserted characters are not all letters or digits.
 */
package hk.lanberel.ketradepro.marketinfo.util;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        do {
            if (start < end) {
                if (Character.isLetterOrDigit(source.charAt(start))) {
                    start++;
                    continue;
                } else {
                    // Returning an empty string drops the whole insertion, so pasting "ab-1"
                    // inserts nothing; returning null accepts the insertion unchanged.
                    return "";
                }
            } else {
                return null;
            }
        } while (true);
    }
}
