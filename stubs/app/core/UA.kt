// Stands in for UA, the R8 name of the bidding kit's Facebook bidder configuration.
package app.core

/** A bidder configuration: app id, placement id, timeout (ms) and format; d is the request or auction id. */
class UA(
    @JvmField val appId: String,
    @JvmField val placementId: String,
    @JvmField val i: Int,
    @JvmField val format: String
) {
    @JvmField
    var d: String? = null
}
