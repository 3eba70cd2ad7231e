package app.core

/** A load of [ad] for [slot]; once loaded, the ad is kept in [registry]. */
class AdLoadRequest(val registry: AdRegistry, val slot: AdSlot, val ad: LoadedAd)
