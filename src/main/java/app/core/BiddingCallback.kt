package app.core

/**
 * Follows the loads of a bidding round: told of each controller's success or failure and of the
 * chosen winner, it tells whether the best ad changed and whether it is the top-ranked one.
 */
interface BiddingCallback {
    fun setWinner(controller: AdController3?)

    /** Whether the last successful load became the best ad. */
    val isUpdated: Boolean

    /** Whether the best ad is first in the ranking, with no bidding load pending. */
    val isTopPriority: Boolean

    fun onAdLoadFailure(controller: AdController3)

    fun onAdLoadSuccess(controller: AdController3)
}
