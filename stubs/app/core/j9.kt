// Stands in for j9, the R8 name of the bidding kit's auction notifier.
package app.core

/**
 * Tells the bidders of an auction who won: a the auction id, c the bidders, d the placement, f the
 * remote notifier (null when the bidders are told directly).
 */
class j9(@JvmField val a: String?, @JvmField val c: List<*>, @JvmField val d: Any?) {
    @JvmField
    var f: Remote? = null

    /** The auctions a remote server runs, by auction id. */
    class Remote {
        @JvmField
        val b: MutableMap<String?, jk0> = HashMap()
    }
}
