package app.core

/**
 * Loads the [controllers] of a request, [parallel] at a time, in their order: each controller
 * whose load fails makes room for the next one. A failure goes to the bidding listeners; when
 * every controller failed, [loadListener] is told the request failed. A loaded ad reports
 * through its own listeners.
 */
open class SequentialLoadStrategy(
    @JvmField val adLoader: AdLoader3,
    @JvmField val loadListener: MenuListener,
    @JvmField val interactionListener: AdListener4,
    controllers: List<*>,
    private val parallel: Int
) : LoadStrategy, ListenableStrategy {

    @JvmField
    val controllers: List<AdController> = controllers.filterIsInstance<AdController>()

    private val listeners = ArrayList<BiddingCallback>()
    private var next = 0
    private var failed = 0

    /** Set once the strategy stopped starting loads (time is up, or all are started). */
    @Volatile
    @JvmField
    var stopped = false

    override fun addListener(listener: BiddingCallback) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun start() {
        for (controller in controllers) {
            val previous = controller.listener
            controller.listener = object : AdController.Listener {
                override fun onAdFailedToLoad(controller: AdController, error: AdError2) {
                    previous.onAdFailedToLoad(controller, error)
                    onControllerFailed(controller, error)
                }
            }
        }
    }

    override fun loadAd() {
        if (controllers.isEmpty()) {
            loadListener.onAdLoadFailed(adLoader as? Ad ?: return, AdError2.create(adLoader, "no ad controller"))
            return
        }
        repeat(parallel.coerceAtLeast(1)) { loadNext() }
    }

    /** Stops starting loads; the ones running go on. */
    fun stop() {
        stopped = true
    }

    private fun loadNext() {
        val controller = synchronized(this) {
            if (stopped || next >= controllers.size) return
            controllers[next++]
        }
        controller.loadAd()
    }

    private fun onControllerFailed(controller: AdController, error: AdError2) {
        val all = synchronized(listeners) { ArrayList(listeners) }
        for (listener in all) {
            listener.onAdLoadFailure(controller)
        }
        val allFailed = synchronized(this) { ++failed >= controllers.size }
        if (allFailed) {
            loadListener.onAdLoadFailed(controller, error)
        } else {
            loadNext()
        }
    }
}
