package app.core

/**
 * Passes a request's events to its listener group ([listener]: an AdListenerGroup or an
 * InLoadListenerGroup). The reporters among the handlers and the request's listeners hear each
 * event; [mode] is 1 for a platform loader's chain and 2 for a request's.
 */
class AdListenerChain(@JvmField val listener: Any?, @JvmField val mode: Int) : MenuListener, AdInteractionListener, AdCallbackListener {

    /** The listeners that hear the events, in order: handlers, then global ones, then the request's own. */
    private fun targets(): List<Any> {
        val result = ArrayList<Any>()
        when (val group = listener) {
            is AdListenerGroup -> {
                result.addAll(group.handlers)
                result.addAll(group.callbacks.globalListeners)
                group.callbacks.listener?.let { result.add(it) }
            }
            is InLoadListenerGroup -> result.addAll(group.handlers)
        }
        return result
    }

    /** The request started with [state]; a null [config] means it failed before it could start. */
    fun onAdRequest(config: AdConfig?, state: AdState) {
        for (target in targets()) {
            if (target is AdListener3) {
                target.onAdStateChanged(null, state)
            }
        }
    }

    /**
     * The request's chain of controllers is built and about to load: [config] is the request's
     * config and [start] the config it starts with. The listeners hear that the start succeeded.
     */
    fun onAdChainReady(config: AdConfig?, start: AdConfig) {
        val state = AdState(start as? EventDataImpl ?: EventDataImpl(start, true))
        val settings = AdConfig2(AdConfig2.Builder(start.adType))
        for (target in targets()) {
            if (target is AdListener3) {
                target.onAdRequestStartSuccess(settings, state)
            }
        }
    }

    /** As the strategies' load listener: each ad's request, load and load failure. */
    override fun onAdRequest(ad: Ad) {
        for (target in targets()) {
            if (target is AdListener3) {
                target.onAdRequested(ad)
            }
        }
    }

    override fun onAdLoaded(ad: Ad) {
        for (target in targets()) {
            if (target is AdListener3) {
                target.onAdFilled(ad)
            }
        }
    }

    override fun onAdLoadFailed(ad: Ad, error: AdError2) = onAdLoadFailure(ad, error)

    /** A load of the request failed; [ad] is null when no platform loader was made. */
    fun onAdLoadFailure(ad: Ad?, error: AdError2) {
        for (target in targets()) {
            when (target) {
                // Without an ad (no platform loader was made) there is only the request, reported by onAdRequest.
                is AdListener3 -> if (ad != null) target.onAdLoadFailed(ad, error)
                is AdErrorListener -> target.onAdError(error)
            }
        }
    }
}
