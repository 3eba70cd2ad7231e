package app.core

/** The payload of an ad that the ad SDK's deferred task works on: the ad's markup and its placement. */
class AdPayload(@JvmField val placementId: String, @JvmField val adMarkup: String?)
