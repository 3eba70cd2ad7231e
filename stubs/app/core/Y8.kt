// Stands in for Y8, the R8 name of RecyclerView's AsyncListDiffer, whose fields the diff result delivery sets.
package app.core

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * The list a diff is computed for: [a] gets the updates, [e] is the current list and [f] its
 * read-only view, [g] the generation of the latest submitted list.
 */
class Y8(@JvmField val a: ListUpdateCallback) {
    @JvmField
    var e: List<Any?>? = null

    @JvmField
    var f: List<Any?> = emptyList()

    @JvmField
    var g: Int = 0

    /** Called once the new list is current: runs [commitCallback]. */
    fun a(commitCallback: Runnable?) {
        commitCallback?.run()
    }
}
