package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * [bitmap] as a drawable resource: [get] gives a new BitmapDrawable of it each time, and
 * [recycle] hands the bitmap back to [pool] for reuse.
 */
class BitmapDrawableHandle(
    @JvmField val resources: Resources,
    @JvmField val pool: BitmapCache,
    @JvmField val bitmap: Bitmap
) : ResourceHandle {
    override fun get(): Any? = BitmapDrawable(resources, bitmap)

    /** The bitmap's size in bytes. */
    fun getSize(): Int = bitmap.allocationByteCount

    fun recycle() {
        pool.put(bitmap)
    }
}
