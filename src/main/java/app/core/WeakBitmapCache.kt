package app.core

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/** A bitmap the weak cache holds only weakly, with its extras and size in bytes. */
class WeakEntry(val identityHashCode: Int, val bitmapRef: WeakReference<Bitmap>, val extras: Map<String, Any>, val size: Int)

/**
 * Bitmaps dropped from the strong cache, kept only as long as something else holds them. [v] maps
 * a key to its entries, largest first; [u] counts the operations since collected entries were last
 * cleared out by [e]. Callers synchronize on the cache.
 */
class WeakBitmapCache {
    @JvmField
    val v = LinkedHashMap<MemoryCache.Key, ArrayList<WeakEntry>>()

    @JvmField
    var u = 0

    /** Stores [bitmap] under [key], replacing an entry for the same bitmap. */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun n(key: MemoryCache.Key, bitmap: Bitmap, map: Map<String?, Any?>?, size: Int) {
        val entries = v.getOrPut(key) { ArrayList() }
        val identity = System.identityHashCode(bitmap)
        val extras = (map ?: emptyMap<String, Any>()) as Map<String, Any>
        val entry = WeakEntry(identity, WeakReference(bitmap), extras, size)
        var added = false
        for (index in entries.indices) {
            val other = entries[index]
            if (size >= other.size) {
                if (other.identityHashCode == identity && other.bitmapRef.get() === bitmap) {
                    entries[index] = entry
                } else {
                    entries.add(index, entry)
                }
                added = true
                break
            }
        }
        if (!added) {
            entries.add(entry)
        }
        if (u++ >= 10) {
            e()
        }
    }

    /** Drops the entries whose bitmap was collected, and keys left without entries. */
    @Synchronized
    fun e() {
        u = 0
        val iterator = v.values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()
            entries.removeAll { it.bitmapRef.get() == null }
            if (entries.isEmpty()) {
                iterator.remove()
            }
        }
    }
}
