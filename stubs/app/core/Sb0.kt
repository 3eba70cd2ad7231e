// Stands in for Sb0, the R8 name of DataStore's OkioStorage (datastore-core-okio, not served): its
// members under their R8 names. c is producePath, d the lazily made canonical path, and the
// companion's e the set of files in use with f the lock that guards it.
package app.core

class Sb0(@JvmField val c: () -> Any?) {
    /**
     * The canonical (absolute, normalized) path of the store's file, made on first use; a relative
     * path from [c] is refused.
     */
    @JvmField
    val d: Lazy<Any> = lazy {
        val path = c() as Sd0
        check(i.a(path) != -1) {
            "OkioStorage requires absolute paths, but did not get an absolute path from producePath = $c, instead got $path"
        }
        FB.d(path.n.utf8(), true)
    }

    companion object {
        /** The paths of the files a storage has open; one file may be open once. */
        @JvmField
        val e: MutableSet<String> = LinkedHashSet()

        /** Guards [e]. */
        @JvmField
        val f: Any = Any()
    }
}
