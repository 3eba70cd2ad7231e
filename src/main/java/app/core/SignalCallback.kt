package app.core

/** Told the collected bidding signals (a JSON string) or why collecting failed. */
interface SignalCallback {
    fun onSignalsCollected(signals: String)

    fun onSignalsCollectionFailed(error: String)
}
