package app.core

/** Bidding events waiting to be written; flush writes them to the bidding log in order. */
class BiddingEventQueue {
    val events = ArrayList<Any>()

    @Synchronized
    fun flush() {
        for (event in events) {
            BiddingLog.log("event $event")
        }
        events.clear()
    }
}
