package app.core

/** A platform entry of a placement's config, as the sort templates read it. */
typealias PlacementAdController = AdController

/** The ad platform of the entry. */
val AdController.platform: Int
    get() = platformId

/** The placement id the platform's SDK knows the entry by; "" when the entry has none. */
val AdController.sdkPlacementId: String
    get() = placementId.orEmpty()
