// Stands in for TA, the R8 name of the bidding kit's Facebook bid (its fields under their short names).
package app.core

/** A bid: a price (cents), b ad markup, c placement id, d loss url, e status (1 success .. 5 unknown), f the result it backs. */
class TA {
    @JvmField
    var a: Double = 0.0

    @JvmField
    var b: String? = null

    @JvmField
    var c: String? = null

    @JvmField
    var d: String? = null

    @JvmField
    var e: Int = 5

    @JvmField
    var f: Any? = null
}
