package app.core

/** A load strategy that tells its listeners (the bidding matcher) how each controller's load went. */
interface ListenableStrategy {
    fun addListener(listener: BiddingCallback)
}
