// Stands in for VA, the R8 name of the bidding kit's Facebook bidder; ad bidding is not rebuilt, this only carries the request.
package app.core

import org.json.JSONObject

/** A bidder: a its configuration, c the endpoint it posts to. */
class VA(@JvmField val a: UA, @JvmField val c: p80) {
    /** The body of a bid request started at [startTime] (epoch ms). */
    fun b(startTime: Long): JSONObject {
        val body = JSONObject()
        body.put("id", a.d)
        body.put("app_id", a.appId)
        body.put("placement_id", a.placementId)
        body.put("format", a.format)
        body.put("request_time", startTime)
        return body
    }
}
