/*
 * Estimates a bitmap's memory footprint for cache sizing, asking the platform first and computing
 * it from the pixel format otherwise.
 */
package app.core

import android.graphics.Bitmap
import android.os.Build

/** Sizes of bitmaps for memory caches. */
object PermissionChecker {
    /** The bytes [bitmap] takes; 0 once it is recycled. */
    @JvmStatic
    fun allocationBytes(bitmap: Bitmap): Int {
        if (bitmap.isRecycled) {
            return 0
        }
        return try {
            if (Build.VERSION.SDK_INT >= 19) bitmap.allocationByteCount else bitmap.byteCount
        } catch (e: Exception) {
            val config = bitmap.config
            val bytesPerPixel = when (config) {
                Bitmap.Config.ALPHA_8 -> 1
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                Bitmap.Config.RGBA_F16 -> 8
                else -> 4
            }
            // Fallback example: a 100×50 RGB_565 bitmap gives 100 * 50 * 2 = 10000 bytes; unlisted
            // configs count 4 bytes per pixel.
            bitmap.width * bitmap.height * bytesPerPixel
        }
    }
}
