package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * ab and source may be null or absent; data and status are required.
 */
@BR(generateAdapter = true)
data class NetworkGeoResponse(
    @sR(name = "AB")
    val ab: String?,
    @sR(name = "data")
    val data: List<NetworkGeoLocation>,
    @sR(name = "source")
    val source: String?,
    @sR(name = "status")
    val status: String
)
