// Stands in for ZU, the R8 name of a node of Guava's LinkedMultimap ring (full Guava is not served).
package app.core

/** A node holding key [a]; [c] is the next node of the ring, the node itself while it is alone. */
class ZU<K, V>(@JvmField val a: K?) {
    @JvmField
    var c: ZU<*, *> = this
}
