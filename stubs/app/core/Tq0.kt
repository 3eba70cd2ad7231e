// Stands in for Tq0, the R8 name of a registry of the standard entries and the names other entries add.
package app.core

class Tq0 {
    private val standard = ArrayList<Nc0>()
    private val names = LinkedHashSet<Any?>()

    fun h(entry: Nc0) {
        standard.add(entry)
    }

    fun i(name: Any?) {
        names.add(name)
    }
}
