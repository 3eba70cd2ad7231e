package app.core

/** A posted ad task picked by [kind]: 2 reloads an advanced native ad for its auto refresh. */
class AdRunnable(private val host: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                AdLog.info("Admob advanced：refresh")
                (host as AdmobAdvancedAdapter).loadAd()
            }
            else -> AdLog.debug("AdRunnable: no task of kind $kind")
        }
    }
}
