package app.core

/** The bidding's log lines and the values they report. */
object BiddingLog {
    /** Whether [controller]'s bids are reported: only bidding loaders take part in the bidding. */
    @JvmStatic
    fun isTracked(controller: Any?): Boolean = controller is NeighborAware

    /** The price [controller] takes part with: its bid or eCPM, 0 when it has none. */
    @JvmStatic
    fun ecpm(controller: Any?): Double = when (controller) {
        is EcpmAdController -> controller.price()
        is AdController -> controller.bidPrice()
        else -> 0.0
    }

    @JvmStatic
    fun log(message: String) {
        AdLog.log("Bidding => $message", null)
    }
}

/** A bidding loader's bid came back and won its place. */
data class BiddingSuccessEvent(val controller: AdController3)

/**
 * The order of the loaders in a bidding round: the highest price first. [kind] names the round
 * that sorts (4 is the neighbour ranking).
 */
class ControllerComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = BiddingLog.ecpm(b).compareTo(BiddingLog.ecpm(a))
}
