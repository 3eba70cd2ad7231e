// Stands in for Hu, the R8 name of RecyclerView's DiffUtil diff result, whose fields the update dispatch reads.
package app.core

import java.util.ArrayDeque

/**
 * A diff of an old list of [a] items and a new list of [c] items: [d] the diagonals, [e] and [f] the
 * status flags of the old and new items (position of the partner in the bits above the low four),
 * [g] the callback that gives change payloads.
 */
class Hu(
    @JvmField val a: Int,
    @JvmField val c: Int,
    @JvmField val d: ArrayList<Gu>,
    @JvmField val e: IntArray,
    @JvmField val f: IntArray,
    @JvmField val g: fz
) {
    companion object {
        /**
         * Takes from [postponed] the update at [position] of the given end ([removal]); the updates
         * after it shift by one, back for a removal and forward for an insertion. Null when there is
         * none.
         */
        @JvmStatic
        fun a(postponed: ArrayDeque<Iu>, position: Int, removal: Boolean): Iu? {
            var found: Iu? = null
            val iterator = postponed.iterator()
            while (iterator.hasNext()) {
                val update = iterator.next()
                if (update.a == position && update.c == removal) {
                    found = update
                    iterator.remove()
                    break
                }
            }
            while (iterator.hasNext()) {
                val update = iterator.next()
                if (removal) update.b-- else update.b++
            }
            return found
        }
    }
}
