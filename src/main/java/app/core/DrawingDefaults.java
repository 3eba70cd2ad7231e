/*
 * Shared Paint with anti-aliasing and bitmap filtering turned on.
 */
package app.core;

import android.graphics.Paint;

public abstract class DrawingDefaults {
    public static final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
}
