// Stands in for WH0, the R8 name of the bidding kit's request holder; only its listener field is read.
package app.core

/** A bid request: [u] is the listener of its result. */
class WH0(@JvmField val u: Any?, @JvmField val kind: Int)
