// Stands in for i, the R8 name of okio's internal path helpers (Path.kt): a() is rootLength.
package app.core

object i {
    /** The length of [path]'s root ("/" gives 1), or -1 when the path is relative. */
    @JvmStatic
    fun a(path: Sd0): Int {
        val root = path.path.root ?: return -1
        return root.toString().length
    }
}
