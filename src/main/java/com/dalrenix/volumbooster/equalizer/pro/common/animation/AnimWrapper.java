/*
 * Scales dp by the display density and rounds, e.g. 24 dp gives 48 px at density 2.0 and 36 px at
 * density 1.5.
 */
package com.dalrenix.volumbooster.equalizer.pro.common.animation;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp sizes used by the booster animation into pixels for the current screen.
 */
public class AnimWrapper {

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
