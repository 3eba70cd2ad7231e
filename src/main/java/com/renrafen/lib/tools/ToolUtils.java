/*
 * Screen helpers that read the DisplayMetrics of the given context's resources on each call, so
 * the results follow configuration changes such as rotation swapping width and height. dp2px
 * scales by density and rounds.
 */
package com.renrafen.lib.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ToolUtils {

    public static int getDisplayWidthPixels(Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int getDisplayHeightPixels(Context context) {
        return displayMetrics(context).heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 52 dp at density 2.625 gives 137.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * displayMetrics(context).density + 0.5f);
    }

    private static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
