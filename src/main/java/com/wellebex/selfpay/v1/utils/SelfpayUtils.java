/*
 * Formats a Double with a fixed number of decimals and no grouping, using the default locale's
 * separators; NumberFormat rounds half-even, so (2, 0.125) gives "0.12".
 */
package com.wellebex.selfpay.v1.utils;

import java.text.NumberFormat;

public class SelfpayUtils {

    /** The value with exactly fractionDigits decimals, e.g. (2, 12.5) gives "12.50"; "" for null. */
    public static String getNumberFormat(int fractionDigits, Double value) {
        if (value == null) {
            return "";
        }
        NumberFormat nbf = NumberFormat.getNumberInstance();
        nbf.setGroupingUsed(false);
        nbf.setMaximumFractionDigits(fractionDigits);
        nbf.setMinimumFractionDigits(fractionDigits);
        return nbf.format(value);
    }
}
