package com.lordenia.tally.utils;

import java.util.Locale;

public final class AmountFormatter {

    /**
     * Two decimals, no grouping, e.g. 12.5f gives "12.50", so the text parses back as a float.
     */
    public static String format(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
