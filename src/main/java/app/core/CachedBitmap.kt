/*
 * Pairs a bitmap with extras; toString labels it Value.
 */
package app.core

import android.graphics.Bitmap

data class CachedBitmap(val bitmap: Bitmap, val extras: Map<*, *>) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
