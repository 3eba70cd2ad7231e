package app.core

import android.os.Handler

/**
 * The bid listener of a bidding ad. A bid result is passed on to [next]; kind 2 posts it on the
 * request's [handler] (an android.os.Handler), so results reach the chain on its thread.
 */
class BidCallback(@JvmField val kind: Int, @JvmField val handler: Any?, @JvmField val next: ChainCallback) {
    fun onBidResult(ad: ChainItem, price: Double) {
        val target = handler as? Handler
        if (kind == 2 && target != null) {
            target.post { next.onBidResult(ad, price) }
        } else {
            next.onBidResult(ad, price)
        }
    }
}
