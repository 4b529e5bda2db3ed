package com.lordenia.tally.utils;

import android.content.Context;

import java.util.Locale;

public final class MoneyFormatter {

    /**
     * The keypad display's shape: two decimals, no grouping, e.g. "12.50".
     */
    public static String formatMoney(Context context, double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
