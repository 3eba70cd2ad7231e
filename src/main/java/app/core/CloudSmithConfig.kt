package app.core

import com.lanbelor.ads.data.AdData

/**
 * How a chain with platform-50002 entries was narrowed: the whole chain ([originChains]), its
 * 50002 entries ([cloudSmithAds]), the ones selected ([selectedChain]), the chain to request
 * ([requestChain]), the hash of the 50002 placement list and the stored level (-1 default). As a
 * config its ad list is the whole chain.
 */
class CloudSmithConfig(
    @JvmField val originChains: List<AdData>,
    @JvmField val cloudSmithAds: List<AdData>,
    @JvmField val selectedChain: List<AdData>,
    @JvmField val requestChain: List<AdData>,
    @JvmField val hash: String,
    @JvmField val level: Int
) : AdConfig() {
    init {
        adList = originChains
    }

    /** The indexes of the 50002 entries kept by default ([defaultTier]) and at each level ([levelTiers]). */
    class Tiers(@JvmField val defaultTier: List<Int>, @JvmField val levelTiers: List<List<Int>>)
}

/**
 * The tiers of [size] 50002 entries: by default the first half (at least three), and level n keeps
 * the first three plus every entry from index 3 + n on, so higher levels drop more of the middle.
 */
fun dualTiers(size: Int): CloudSmithConfig.Tiers {
    val keepDefault = maxOf(3, (size + 1) / 2)
    val defaultTier = (0 until minOf(size, keepDefault)).toList()
    val levelTiers = ArrayList<List<Int>>()
    for (level in 0 until maxOf(0, size - 3)) {
        levelTiers.add((0 until 3).toList() + (3 + level until size).toList())
    }
    return CloudSmithConfig.Tiers(defaultTier, levelTiers)
}
