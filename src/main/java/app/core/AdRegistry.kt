package app.core

import java.util.WeakHashMap

/**
 * Keeps the ads that are loading or loaded. The companion holds, per owning controller or ad unit,
 * the ads registered for it; an instance holds the ads that finished loading, by slot key.
 */
class AdRegistry {
    @JvmField
    val loadedAds: MutableMap<Any?, Any?> = HashMap()

    companion object {
        /** The registered ads by owner; an owner that is no longer referenced drops its ads. */
        @JvmField
        val instances: MutableMap<Any, MutableList<Any>> = WeakHashMap()

        /** Registers [ad] under [owner]; the same ad is kept once. A null owner registers nothing. */
        @JvmStatic
        fun register(owner: Any?, ad: Any) {
            if (owner == null) return
            synchronized(instances) {
                val ads = instances.getOrPut(owner) { ArrayList() }
                if (!ads.contains(ad)) ads.add(ad)
            }
        }
    }
}
