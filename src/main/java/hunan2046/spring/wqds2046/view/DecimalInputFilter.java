/*
 * An input filter for amounts. It accepts an edit only if the whole resulting text still matches
 * optional digits, then optionally a point followed by a limited number of digits.
 */
package hunan2046.spring.wqds2046.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: 最多 integerDigits 位整数和 decimalDigits 位小数
 */
public class DecimalInputFilter implements InputFilter {

    private final int mIntegerDigits;
    private final int mDecimalDigits;

    public DecimalInputFilter(int integerDigits, int decimalDigits) {
        mIntegerDigits = integerDigits;
        mDecimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit: dest up to dstart, the inserted part of
        // source, then dest from dend on.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With 3 and 2 digits, "123.45", "12." and ".5" match, but "1234" and "1.234" do not. An
        // empty result also matches, so deleting everything is allowed.
        String pattern = "\\d{0," + mIntegerDigits + "}(\\.\\d{0," + mDecimalDigits + "})?";
        // Returning null keeps the edit as typed; returning "" throws the inserted text away.
        return result.matches(pattern) ? null : "";
    }
}
