/*
 * Maps cache keys to weakly held bitmaps. get gives a bitmap back while something else still holds
 * it, and drops the entry once it has been collected.
 */
package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/** Bitmaps by cache key, held weakly, with the extras and size they were stored with. */
class BitmapReferenceCache {
    class Entry(bitmap: Bitmap, val extras: Map<String, Any>, val size: Int) {
        val bitmap = WeakReference(bitmap)
    }

    private val entries = LinkedHashMap<MemoryCache.Key, Entry>()

    @Synchronized
    fun storeBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        // A second store under the same key replaces the earlier entry.
        entries[key] = Entry(bitmap, extras, size)
    }

    @Synchronized
    fun get(key: MemoryCache.Key): Bitmap? {
        val entry = entries[key] ?: return null
        val bitmap = entry.bitmap.get()
        if (bitmap == null) {
            entries.remove(key)
        }
        return bitmap
    }
}
