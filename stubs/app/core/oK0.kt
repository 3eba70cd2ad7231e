// Stands in for oK0, the R8 name of a group of items: [a] its leading items, [b] the ones before any leads.
package app.core

class oK0 {
    @JvmField
    val a: MutableList<Any?> = ArrayList()

    @JvmField
    val b: MutableList<Any?> = ArrayList()
}
