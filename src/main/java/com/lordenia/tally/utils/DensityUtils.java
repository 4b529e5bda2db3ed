/*
 * Converts dp to pixels, rounding by adding 0.5: 10dp at density 1.5 gives 15.
 */
package com.lordenia.tally.utils;

import android.content.Context;

public final class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
