package app.core

import com.applovin.biddingkit.gen.Bid

/**
 * The bids an ad slot tries in order, highest price first: [insert] puts a bid before the first
 * entry with a lower price, so equal prices keep the order they came in.
 */
class Waterfall(entries: Iterable<Bid> = emptyList()) {
    private val list = ArrayList<Bid>().apply { addAll(entries) }

    fun entries(): Iterable<Bid> = list

    /** A waterfall with the same entries, which can change without changing this one. */
    fun createWaterfallCopy(): Waterfall = Waterfall(list)

    fun insert(bid: Bid) {
        val index = list.indexOfFirst { it.price < bid.price }
        if (index < 0) list.add(bid) else list.add(index, bid)
    }
}
