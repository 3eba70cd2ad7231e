package app.core

import com.lanbelor.ads.data.AdData

/**
 * A placement's chain of ads ([chains]), the key its fill level is saved under
 * ([cloudSmithKey]) and the level it was built with ([level]).
 */
class AdPlacementConfig(
    @JvmField val cloudSmithKey: String,
    @JvmField val level: Int,
    @JvmField val chains: ArrayList<AdData>
)
