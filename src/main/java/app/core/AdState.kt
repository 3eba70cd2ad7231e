package app.core

/**
 * A request's config as it stands when the request starts (or fails to start): what the request
 * listeners and the request event read.
 */
class AdState(@JvmField val data: EventDataImpl) {
    val appId: String? get() = data.appId
    val confId: String? get() = data.confId
    val adType: Int get() = data.adType
    val unitId: String? get() = data.unitId
    val placementId: String? get() = data.placementId
    val platform: Int get() = data.platform
    val loadMethod: String? get() = data.loadMethod
    val ownerId: String? get() = data.ownerId
    val flowData get() = data.flowData
}
