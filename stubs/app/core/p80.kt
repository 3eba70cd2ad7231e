// Stands in for p80, the R8 name of a value holder: a ToStringHelper entry, or the endpoint a bid request is built for.
package app.core

/** Holds a value [u] and, in a chain of holders, the next one [v]. */
class p80 {
    @JvmField
    var u: Any? = null

    @JvmField
    var v: p80? = null

    /** An empty holder; the arguments are not kept. */
    constructor(capacity: Int, unused: Boolean)

    constructor(value: Any?) {
        u = value
    }
}
