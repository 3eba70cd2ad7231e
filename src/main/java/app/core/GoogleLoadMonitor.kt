package app.core

/**
 * The Google (AdMob, Ad Manager) loads of a bidding round: those still loading and those loaded.
 * refresh logs both lists.
 */
class GoogleLoadMonitor(controllers: List<AdController3>) {
    val loadingControllers: MutableList<AdController3> = controllers.toMutableList()

    val loadedControllers: MutableList<AdController3> = ArrayList()

    fun refresh() {
        BidUtils.log(
            "GoogleAd loading=" + loadingControllers.joinToString { BidUtils.describe(it) } +
                " loaded=" + loadedControllers.joinToString { BidUtils.describe(it) }
        )
    }
}
