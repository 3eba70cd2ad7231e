// Stands in for Sp, the R8 name of the bidding kit's runnable that hands a bid result to its listener.
package app.core

/** Kind 9 tells listener [a] the failure message [b]; kind 10 tells listener [b] the bid [a]. */
class Sp(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (a as DA?)?.onBidFailed(b as String)
            else -> (b as DA?)?.onBid(a as TA)
        }
    }
}
