// Stands in for zx, the R8 name of androidx.emoji2's TypefaceEmojiRasterizer (one emoji's metadata).
package app.core

import java.nio.ByteBuffer

/** One emoji's metadata [item]; [c] caches the glyph check (0 unchecked, 2 drawable, 1 not). */
class zx(private val item: Item) {
    @JvmField
    var c: Int = 0

    fun b(): Item = item

    /** A flatbuffers table: [w] the buffer, [n] the table's position in it. */
    class Item(@JvmField val w: Any?, @JvmField val n: Int) {
        /** The offset of the field at vtable slot [slot] from the table start, 0 when absent. */
        fun a(slot: Int): Int {
            val buffer = w as ByteBuffer
            val vtable = n - buffer.getInt(n)
            return if (slot < buffer.getShort(vtable)) buffer.getShort(vtable + slot).toInt() else 0
        }
    }
}
