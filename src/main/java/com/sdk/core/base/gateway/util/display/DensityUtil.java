/*
 * Converts dp to pixels using the display density.
 */
package com.sdk.core.base.gateway.util.display;

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Example: 10.3dp at density 1.5 is 15.45, and adding 0.5 then truncating gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
