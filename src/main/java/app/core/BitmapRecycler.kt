/*
 * Pools mutable bitmaps up to a byte limit of maxSize times sizeMultiplier. put adds a bitmap at
 * the front of Strategy's deque and counts its bytes in currentSize. getDirty takes out the newest
 * exact match, or makes a new bitmap when none fits. trimTo recycles from the back, oldest first,
 * until the count fits. currentSize has to move with every add and removal, or trimming keeps too
 * much or too little.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * A small pool of reusable bitmaps, kept by size and config, that the image transforms and
 * encoders hand finished bitmaps back to.
 */
class BitmapRecycler(private var maxSize: Long = 8L * 1024 * 1024) : BitmapPool {

    @JvmField
    val strategy = Strategy()

    private var currentSize = 0L

    private var sizeMultiplier = 1f

    override fun getMaxSize(): Long = maxSize

    override fun setSizeMultiplier(sizeMultiplier: Float) {
        this.sizeMultiplier = sizeMultiplier
        trimTo((maxSize * sizeMultiplier).toLong())
    }

    @Synchronized
    override fun put(bitmap: Bitmap) {
        val size = bitmap.allocationByteCount.toLong()
        // Bitmaps that can't be reused are recycled here instead of pooled. With the default 8 MiB
        // and a multiplier of 0.5 the limit is 4 MiB, so a 5 MiB bitmap is recycled.
        if (bitmap.isRecycled || !bitmap.isMutable || size > maxSize * sizeMultiplier) {
            bitmap.recycle()
            return
        }
        strategy.put(bitmap)
        currentSize += size
        trimTo((maxSize * sizeMultiplier).toLong())
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = getDirty(width, height, config)
        // get clears reused pixels to transparent, while getDirty hands them back as the last user
        // drew them.
        bitmap.eraseColor(Color.TRANSPARENT)
        return bitmap
    }

    @Synchronized
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val pooled = strategy.get(width, height, config)
        if (pooled != null) {
            currentSize -= pooled.allocationByteCount
            return pooled
        }
        return Bitmap.createBitmap(width, height, config)
    }

    override fun clearMemory() = trimTo(0)

    override fun trimMemory(level: Int) {
        // From TRIM_MEMORY_BACKGROUND (40) on everything goes; from TRIM_MEMORY_UI_HIDDEN (20) half.
        if (level >= 40) {
            clearMemory()
        } else if (level >= 20) {
            // Halving uses maxSize alone, ignoring the size multiplier.
            trimTo(maxSize / 2)
        }
    }

    @Synchronized
    private fun trimTo(size: Long) {
        while (currentSize > size) {
            val removed = strategy.removeLast() ?: break
            currentSize -= removed.allocationByteCount
            removed.recycle()
        }
    }

    /** The pooled bitmaps, found by exact width, height and config. */
    class Strategy {
        private val bitmaps = ArrayDeque<Bitmap>()

        fun put(bitmap: Bitmap) {
            bitmaps.addFirst(bitmap)
        }

        fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
            val iterator = bitmaps.iterator()
            while (iterator.hasNext()) {
                val bitmap = iterator.next()
                // Only an exact width, height and config match is reused, so a larger pooled
                // bitmap never serves a smaller request.
                if (bitmap.width == width && bitmap.height == height && bitmap.config == config) {
                    iterator.remove()
                    return bitmap
                }
            }
            return null
        }

        fun removeLast(): Bitmap? = bitmaps.removeLastOrNull()
    }
}
