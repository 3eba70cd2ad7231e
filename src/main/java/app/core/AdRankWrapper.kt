/*
 * Wraps a loaded ad so ads can be sorted: first by the ad's position among its owner's listed
 * units, then by higher controller priority, then by earlier load time.
 */
package app.core

class AdRankWrapper(val ad: LoadableAd) : Comparable<AdRankWrapper> {
    /**
     * The load time is read once at construction and serves as the final tiebreaker.
     */
    val createdTime: Long = (ad as AbstractAd).loadedAt

    // Lower owner index first, then higher priority, then earlier creation time.
    override fun compareTo(other: AdRankWrapper): Int {
        val thisIndex = indexInOwner(ad)
        val otherIndex = indexInOwner(other.ad)

        when {
            thisIndex < otherIndex -> return -1
            thisIndex > otherIndex -> return 1
        }

        val priority = (AbstractAd.getOwnerController(ad) as AbstractAdController).getPriority()
        val otherPriority = (AbstractAd.getOwnerController(other.ad) as AbstractAdController).getPriority()
        when {
            priority > otherPriority -> return -1
            priority < otherPriority -> return 1
        }
        return when {
            createdTime > other.createdTime -> 1
            createdTime < other.createdTime -> -1
            else -> 0
        }
    }

    companion object {
        @JvmStatic
        fun indexInOwner(rl: LoadableAd): Int {
            val ownerControllers = (AbstractAd.getOwnerController(rl) as AbstractAdController).owners
                ?: throw RuntimeException("Can not get OwnerControllers.")

            // Only owners whose adTypeId is in the list count. An ad whose unit is not among them
            // gets -1, so it sorts ahead of every matched ad.
            return ownerControllers.filter { (it as BaseAdController).adTypeId in listOf(50002, 50044, 50001) }
                .map { (it as BaseAdController).unitId }
                .indexOf((rl as AbstractAd).unitId())
        }
    }
}
