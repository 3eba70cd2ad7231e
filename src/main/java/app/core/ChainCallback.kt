package app.core

/**
 * A callback of a chain loader ([owner]). Kind 7: a bid came back for one of the chain's ads, and
 * the loader's strategy records it.
 */
class ChainCallback(@JvmField val owner: Any?, @JvmField val kind: Int) {
    fun onBidResult(ad: ChainItem, price: Double) {
        when (kind) {
            7 -> (owner as CloudSmithAdLoader).mStrategy.onBid(ad, price)
            else -> Unit
        }
    }
}
