package app.core

/** What the push client does when the device is back on a network. */
object PushConnection {
    /** The push topics are subscribed again, as they may have failed while offline. */
    @JvmStatic
    fun onNetworkAvailable() {
        FcmUtils.subscribeToTopics("network")
    }
}
