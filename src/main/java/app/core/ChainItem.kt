package app.core

/** One ad of a request's chain: the other ads of the chain ([siblings]) and its bidding place. */
interface ChainItem {
    var siblings: List<ChainItem>?

    /** Its place among the chain's bidding ads; -1 when it does not bid. */
    var biddingPosition: Int

    /** Starts this ad's load. */
    fun load()
}
