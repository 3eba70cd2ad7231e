package app.core

/** What a bidding controller of a request bids with: the request's config and its bidding slot. */
class AdRequestConfig(@JvmField val requestConfig: Any?, @JvmField val biddingIndex: Int) {

    override fun toString(): String = "AdRequestConfig(biddingIndex=$biddingIndex, requestConfig=$requestConfig)"

    companion object {
        /** The bidding info of the [index]-th bidding controller of a request with [requestConfig]. */
        @JvmStatic
        fun createBiddingInfo(requestConfig: Any?, index: Int): AdRequestConfig = AdRequestConfig(requestConfig, index)
    }
}
