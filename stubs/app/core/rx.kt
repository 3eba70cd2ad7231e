// Stands in for rx, the R8 name of androidx.emoji2's EmojiCompat; the load state is the served EmojiCompat's.
package app.core

import androidx.collection.ArraySet
import androidx.emoji2.text.EmojiCompat
import java.util.concurrent.locks.ReentrantReadWriteLock

class rx private constructor() {
    /** Guards [b]. */
    @JvmField
    val a = ReentrantReadWriteLock()

    /** The registered init callbacks. */
    @JvmField
    val b: MutableSet<Any?> = ArraySet()

    /** The load state: EmojiCompat's LOAD_STATE_* values. */
    fun b(): Int = if (EmojiCompat.isConfigured()) EmojiCompat.get().loadState else EmojiCompat.LOAD_STATE_DEFAULT

    companion object {
        private val instance = rx()

        @JvmStatic
        fun a(): rx = instance
    }
}
