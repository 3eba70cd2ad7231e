// Stands in for n40, the R8 name of a list of registered entries.
package app.core

/** The entries registered so far, in order. */
class n40 {
    private val entries = ArrayList<Any?>()

    fun h(entry: Any?) {
        entries.add(entry)
    }
}
