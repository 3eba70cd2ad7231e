package app.core

/**
 * Hands an auction's log on, off the calling thread (on [SharedExecutors.executor]), to the
 * debug log.
 */
class AuctionLogSender {
    fun execute(logger: AuctionLogger) {
        SharedExecutors.executor.execute {
            LogUtils.logDebug("Auction log: $logger")
        }
    }
}
